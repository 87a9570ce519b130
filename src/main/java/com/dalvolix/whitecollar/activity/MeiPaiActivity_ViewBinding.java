/*
 * Assigns MeiPaiActivity.listView from the layout when constructed and clears it on unbind. unbind
 * may be called only once, since a second call throws IllegalStateException.
 */
package com.dalvolix.whitecollar.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.view.RefreshListView2;

public class MeiPaiActivity_ViewBinding<T extends MeiPaiActivity> implements Unbinder {
    protected T target;

    public MeiPaiActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Throws if R.id.listView is missing from the source or is not a RefreshListView2.
        target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RefreshListView2.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.listView = null;

        this.target = null;
    }
}
