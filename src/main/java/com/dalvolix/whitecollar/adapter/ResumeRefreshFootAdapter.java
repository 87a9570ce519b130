/*
 * Binds each ResumeBean in the list to a resume_item row through the createItem and bindItem hooks
 * that RefreshFootAdapter calls. createItem wraps the inflated view in an ItemViewHolder, and
 * bindItem copies six strings of the bean at that position into its text views. The same list
 * reference goes to the base constructor and stays in mResumes, and bindItem reads positions from
 * that reference.
 */
package com.dalvolix.whitecollar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.bean.ResumeBean;

import java.util.List;

/**
 * Resume rows (resume_item) followed by one footer row whose text and progress bar follow the
 * load-more status set with changeMoreStatus.
 */
public class ResumeRefreshFootAdapter extends RefreshFootAdapter {

    /**
     * The list given to the constructor. bindItem indexes it by position, so a position past its
     * end throws IndexOutOfBoundsException.
     */
    private List<ResumeBean> mResumes;

    public ResumeRefreshFootAdapter(Context context, List<ResumeBean> resumes) {
        super(context, resumes, R.layout.resume_item);
        mResumes = resumes;
    }

    @Override
    protected RecyclerView.ViewHolder createItem(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes the holder came from createItem. Any other holder type reaching here
        // throws ClassCastException.
        ItemViewHolder item = (ItemViewHolder) holder;
        ResumeBean bean = mResumes.get(position);
        item.name.setText(bean.getName());
        item.sex.setText(bean.getSex());
        item.old.setText(bean.getOld());
        item.address.setText(bean.getAddress());
        item.experience.setText(bean.getExperience());
        item.work.setText(bean.getWork());
    }

    /**
     * Finds the six text views once, when the row is created, so bindItem does no findViewById
     * lookups.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView sex;
        TextView old;
        TextView address;
        TextView experience;
        TextView work;

        ItemViewHolder(View view) {
            super(view);
            // Each lookup is cast to TextView. An id missing from the layout gives null, and
            // bindItem then throws NullPointerException.
            name = (TextView) view.findViewById(R.id.resume_name);
            sex = (TextView) view.findViewById(R.id.resume_sex);
            old = (TextView) view.findViewById(R.id.resume_old);
            address = (TextView) view.findViewById(R.id.resume_address);
            experience = (TextView) view.findViewById(R.id.resume_experience);
            work = (TextView) view.findViewById(R.id.resume_work);
        }
    }
}
