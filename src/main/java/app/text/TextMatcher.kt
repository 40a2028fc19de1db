/*
 * Scores text against a search query by whole-value equality, word prefixes and substrings.
 */
package app.text

import java.util.Locale
import java.util.regex.Pattern

/**
 * Ranks search results by how well their text matches what was typed.
 */
class TextMatcher {

    /**
     * Scores a result for the query: each word of the query adds 2 when a word of the result's text
     * starts with it and 1 when the text only contains it; a text equal to the query adds 10.
     * SortComparator puts higher scores first. The text of a result is [text] of it (toString by default).
     */
    class RegexMatcher(query: String, private val text: (Any?) -> String? = { it?.toString() }) {

        private val query = query.trim().lowercase(Locale.getDefault())
        // Splitting on PATTERN and dropping empty parts means a query made only of spaces or
        // punctuation has no words.
        private val queryWords = PATTERN.split(this.query).filter { it.isNotEmpty() }

        fun score(item: Any?): Int {
            // A null text scores 0. For example, the query "star wars" against "Star Wars" scores
            // 10+2+2 = 14, and against "Star Wars: Episode" it scores 4. The query "ars" against
            // "star wars" scores 1.
            val value = text(item)?.trim()?.lowercase(Locale.getDefault()) ?: return 0
            val words = PATTERN.split(value).filter { it.isNotEmpty() }
            var score = if (value == query) 10 else 0
            for (word in queryWords) {
                score += when {
                    // A prefix match is checked first, so one query word adds at most 2.
                    words.any { it.startsWith(word) } -> 2
                    value.contains(word) -> 1
                    else -> 0
                }
            }
            return score
        }
    }

    companion object {
        /** What separates words: anything but letters and digits. */
        @JvmField
        val PATTERN: Pattern = Pattern.compile("[^\\p{L}\\p{N}]+")
    }
}
