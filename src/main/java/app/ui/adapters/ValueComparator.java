/*
 * Adapts a Kotlin two-argument function to a Comparator. Every kind runs the same code, checking
 * the function for null and using its Number result as the comparison value.
 */
package app.ui.adapters;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ValueComparator implements Comparator {

    public final int kind;
    public final Function2 function;

    public ValueComparator(Function2 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (kind) {
            case 0: {
                // intValue truncates, e.g. a Double 0.7 becomes 0, which counts as equal, and a
                // Long 4294967296 becomes 0. Only results within int range keep their sign.
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                return ((Number) function.invoke(o1, o2)).intValue();
            }
            case 1: {
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                return ((Number) function.invoke(o1, o2)).intValue();
            }
            case 2: {
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                return ((Number) function.invoke(o1, o2)).intValue();
            }
            default: {
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                return ((Number) function.invoke(o1, o2)).intValue();
            }
        }
    }
}
