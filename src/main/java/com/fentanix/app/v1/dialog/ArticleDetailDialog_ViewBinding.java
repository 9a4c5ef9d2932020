/*
 * Connects ArticleDetailDialog to its inflated views. The constructor looks up five views by id,
 * fills the three button fields the dialog toggles, and routes every click to the dialog's onClick
 * through DebouncingOnClickListener. It keeps its own reference to each of the five views so that
 * unbind can detach the listeners later. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.fentanix.app.v1.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.TTTextView;

public class ArticleDetailDialog_ViewBinding implements Unbinder {
    private ArticleDetailDialog target;

    /**
     * Held only so that unbind can remove the click listeners; copy and cancel have no field on
     * the dialog, so these are the only references to them.
     */
    private View replyBtnView;
    private View deleteBtnView;
    private View reportBtnView;
    private View copyBtnView;
    private View cancelBtnView;

    @UiThread
    public ArticleDetailDialog_ViewBinding(ArticleDetailDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, using the given description, if the id is missing from the
        // layout, so a layout lacking any of these five ids fails at bind time rather than with a
        // later null.
        view = Utils.findRequiredView(source, R.id.reply_btn, "field 'replyBtn' and method 'onClick'");
        // castView checks that the found view is a TTTextView before it is assigned to the
        // dialog's field.
        target.replyBtn = Utils.castView(view, R.id.reply_btn, "field 'replyBtn'", TTTextView.class);
        replyBtnView = view;
        // doClick receives the tapped view, so the dialog's onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_btn, "field 'deleteBtn' and method 'onClick'");
        target.deleteBtn = Utils.castView(view, R.id.delete_btn, "field 'deleteBtn'", TTTextView.class);
        deleteBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.report_btn, "field 'reportBtn' and method 'onClick'");
        target.reportBtn = Utils.castView(view, R.id.report_btn, "field 'reportBtn'", TTTextView.class);
        reportBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Copy and cancel are click targets only, with no matching field on the dialog.
        view = Utils.findRequiredView(source, R.id.copy_btn, "method 'onClick'");
        copyBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onClick'");
        cancelBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Nulling target first means a repeated unbind hits the IllegalStateException instead of
        // touching views that were already cleared.
        ArticleDetailDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.replyBtn = null;
        target.deleteBtn = null;
        target.reportBtn = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the unbound dialog.
        replyBtnView.setOnClickListener(null);
        replyBtnView = null;
        deleteBtnView.setOnClickListener(null);
        deleteBtnView = null;
        reportBtnView.setOnClickListener(null);
        reportBtnView = null;
        copyBtnView.setOnClickListener(null);
        copyBtnView = null;
        cancelBtnView.setOnClickListener(null);
        cancelBtnView = null;
    }
}
