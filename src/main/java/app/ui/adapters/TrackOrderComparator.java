package app.ui.adapters;

import com.google.android.exoplayer2.ui.TrackSelectionView;

import java.util.Comparator;

import app.data.LibraryMembers;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Kinds 0 to 3 delegate to a Function2 whose result must be a Number. Any other kind needs a
 * Comparator as function, even though the constructor parameter is typed Lambda.
 */
public final class TrackOrderComparator implements Comparator{

    public final int kind;
    public final Object function;

    public TrackOrderComparator(int kind, Lambda function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (kind) {
            case 0: {
                Function2  tmp0 = (Function2 ) function;
                Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
                return ((Number) tmp0.invoke(o1, o2)).intValue();
            }
            case 1: {
                Function2 tmp0 = (Function2) function;
                Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
                return ((Number) tmp0.invoke(o1, o2)).intValue();
            }
            case 2: {
                Function2 tmp0 = (Function2) function;
                Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
                return ((Number) tmp0.invoke(o1, o2)).intValue();
            }
            case 3: {
                Function2 tmp0 = (Function2) function;
                Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
                return ((Number) tmp0.invoke(o1, o2)).intValue();
            }
            default: {
                Comparator this$0 = (Comparator) function;
                // TrackSelectionView.TrackInfo is package-private: its getFormat() is reached through LibraryMembers.
                // The wrapped Comparator compares the entries of a.b.d, each picked by that item's
                // own index b.
                return this$0.compare(LibraryMembers.call(o1, "getFormat"), LibraryMembers.call(o2, "getFormat"));
            }
        }
    }
}
