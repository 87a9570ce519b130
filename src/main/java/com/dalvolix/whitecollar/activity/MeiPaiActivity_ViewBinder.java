/*
 * Creates a MeiPaiActivity_ViewBinding for the given activity, which looks up and assigns its
 * bound view.
 */
package com.dalvolix.whitecollar.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MeiPaiActivity_ViewBinder implements ViewBinder<MeiPaiActivity> {

    @Override
    public Unbinder bind(Finder finder, MeiPaiActivity target, Object source) {
        return new MeiPaiActivity_ViewBinding<>(target, finder, source);
    }
}
