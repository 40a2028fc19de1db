/*
 * Orders CategoryModel objects by categoryName, ignoring case and treating a null name as an empty
 * string.
 */
package app.ui.adapters;

import com.velbevel.devplayer.models.CategoryModel;

import java.util.Comparator;

import kotlin.text.StringsKt;

public final class CategoryNameComparator implements Comparator {

    @Override
    public final int compare(Object a, Object b) {
        CategoryModel first = (CategoryModel) a;
        String s1 = ((CategoryModel) b).categoryName;
        if (s1 == null) {
            s1 = "";
        }
        String b2 = first.categoryName;
        // The names are compared in swapped order, which reverses the sort: for a named apple and
        // b named Banana it compares Banana with apple, returns a positive value and puts Banana
        // first.
        return StringsKt.compareTo(s1, b2 != null ? b2 : "", true);
    }
}
