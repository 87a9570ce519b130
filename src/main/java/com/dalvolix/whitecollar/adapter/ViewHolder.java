/*
 * Wraps one inflated list row for an adapter. get either inflates a new row and stores this holder
 * in the row's tag, or takes the holder back out of a recycled row's tag. The first request for a
 * child id runs findViewById, and the result is cached in a SparseArray. Each setter works on
 * those cached views to set text, click listeners or images loaded with Glide or Fresco, and
 * returns the holder so calls can chain.
 */
package com.dalvolix.whitecollar.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * One row of a CommonAdapter: finds each child once, and fills it with chainable setters.
 */
public class ViewHolder {

    private final Context mContext;
    /**
     * Maps a view id to its child view, keyed by int so ids need no boxing. A null lookup result
     * is stored too, so an id that is missing from the layout is searched again on each request.
     */
    private final SparseArray<View> mViews = new SparseArray<View>();
    private final View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        mContext = context;
        // With attachToRoot false, the parent only supplies layout params; the list attaches the
        // row itself.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // get depends on this tag to recover the holder from a recycled convertView.
        mConvertView.setTag(this);
    }

    /**
     * Reuses the holder of a recycled row, or inflates a new row.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        // Assumes every recycled row was made by this class. A row tagged with anything else
        // throws ClassCastException here.
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setTVOnClickListener(int viewId, View.OnClickListener listener) {
        TextView tv = getView(viewId);
        tv.setOnClickListener(listener);
        return this;
    }

    public ViewHolder setLinearLayoutOnClickListener(int viewId, View.OnClickListener listener) {
        View layout = getView(viewId);
        layout.setOnClickListener(listener);
        return this;
    }

    /**
     * Shows the picture at url in a Fresco SimpleDraweeView.
     */
    public ViewHolder setSimpleDraweeView(int viewId, String url) {
        SimpleDraweeView view = getView(viewId);
        view.setImageURI(url);
        return this;
    }

    /**
     * Loads the picture at url into an ImageView and sets its click listener.
     */
    public ViewHolder setImageView(int viewId, String url, View.OnClickListener listener) {
        ImageView iv = getView(viewId);
        Glide.with(mContext).load(url).into(iv);
        iv.setOnClickListener(listener);
        return this;
    }

    public ViewHolder setImageViewAndOnclick(int viewId, View.OnClickListener listener) {
        ImageView iv = getView(viewId);
        iv.setOnClickListener(listener);
        return this;
    }

    /**
     * Loads the picture at url cut to a circle (e.g. a head picture) and sets the click listener.
     */
    public ViewHolder setCircleImageView(int viewId, String url, View.OnClickListener listener) {
        final ImageView iv = getView(viewId);
        // asBitmap makes Glide pass setResource a Bitmap, and centerCrop fills the view's bounds.
        // The override then wraps the Bitmap in a circular drawable instead of setting it
        // directly.
        Glide.with(mContext).load(url).asBitmap().centerCrop().into(new BitmapImageViewTarget(iv) {
            @Override
            protected void setResource(Bitmap resource) {
                // Using the context's Resources gives the drawable the screen density.
                RoundedBitmapDrawable circle = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                circle.setCircular(true);
                iv.setImageDrawable(circle);
            }
        });
        // The listener is set immediately, not when the image load finishes.
        iv.setOnClickListener(listener);
        return this;
    }
}
