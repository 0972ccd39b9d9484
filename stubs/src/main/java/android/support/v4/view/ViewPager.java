// Stand-in for the support library's ViewPager (own code over FrameLayout, written from its callers).
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.B;
import android.support.v4.app.k;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/** Shows one page at a time: the view of that page's fragment, made once and kept. */
public class ViewPager extends FrameLayout {
    private B adapter;
    private int currentItem;
    private final SparseArray<View> pageViews = new SparseArray<>();

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(B adapter) {
        this.adapter = adapter;
        pageViews.clear();
        removeAllViews();
        currentItem = 0;
        if (adapter != null && adapter.a() > 0) {
            showPage(0);
        }
    }

    public B getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int position) {
        if (adapter == null || position < 0 || position >= adapter.a()) {
            return;
        }
        currentItem = position;
        showPage(position);
    }

    private void showPage(int position) {
        View view = pageViews.get(position);
        if (view == null) {
            k fragment = adapter.c(position);
            fragment.attach(getContext());
            fragment.d(null);
            view = fragment.a(LayoutInflater.from(getContext()), this, null);
            pageViews.put(position, view);
        }
        removeAllViews();
        if (view != null) {
            addView(view);
        }
    }
}
