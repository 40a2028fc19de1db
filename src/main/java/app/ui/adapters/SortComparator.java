/*
 * Compares two objects in one of two ways chosen by kind. Kinds 0 and 1 run the same code: they
 * call a two-argument function and take its Number result as an int. Any other kind compares a
 * RegexMatcher's scores for the two objects, so higher scores sort first.
 */
package app.ui.adapters;

import app.text.TextMatcher;

import java.util.Comparator;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SortComparator implements Comparator {

    public final int kind;
    public final Object function;

    public SortComparator(int kind, Object function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (kind) {
            case 0: {
                Function2 tmp0 = (Function2) function;
                Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
                return ((Number) tmp0.invoke(o1, o2)).intValue();
            }
            case 1: {
                Function2 tmp0 = (Function2) function;
                Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
                return ((Number) tmp0.invoke(o1, o2)).intValue();
            }
            default: {
                TextMatcher.RegexMatcher this$0 = (TextMatcher.RegexMatcher) function;
                Pattern pattern = TextMatcher.PATTERN;
                // Subtracting in reverse gives descending order: a score of 5 for o1 and 2 for o2
                // returns -3, so o1 sorts ahead.
                return this$0.score(o2) - this$0.score(o1);
            }
        }
    }
}
