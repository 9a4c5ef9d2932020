/*
 * Binds after-sale record rows, each showing a ticket number, the application type with an icon,
 * the product title and model, and a status with its description. The ticket status, the
 * application type and the item's status choose the description. They also choose which of the
 * add-express, cancel and pick-up buttons to request. setActionVisibility then narrows those
 * requests by expPattern. The constructor loads the images and drawables once and registers the
 * three buttons for child clicks.
 */
package com.fentanix.app.v1.personal.adapter;

import android.graphics.drawable.Drawable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.R;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.v1.personal.model.AfterRecordModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 售后记录适配器
 */
public class ApplyRecordAdapter extends BaseQuickAdapter<AfterRecordModel, BaseViewHolder> {
    /**
     * Created once in the constructor; the return drawable is shared by return-and-refund and
     * refund-only rows.
     */
    private final DisplayImageOptions imageOptions;
    private final Drawable exchangeProductDrawable;
    private final Drawable returnProductDrawable;

    /**
     * @param layoutResId 每项的布局文件
     */
    public ApplyRecordAdapter(int layoutResId) {
        super(layoutResId);
        imageOptions = ImageLoaderOptionFactory.getCoverOptions();
        exchangeProductDrawable= AppUtil.getDrawable(R.drawable.img_exchange_product);
        returnProductDrawable= AppUtil.getDrawable(R.drawable.img_return_product);
        // Taps on the add-express, cancel and pick-up buttons reach the host as child clicks.
        addChildClickViewIds(R.id.add_express_btn,R.id.cancel_apply_after_sale_btn,R.id.pick_up_btn);
    }

    private void setActionVisibility(BaseViewHolder helper,AfterRecordModel item,boolean addExpressInfoBtnVisible,boolean cancelButtonVisible,boolean pickFromBtnVisible){
        // With both requested, expPattern 1 shows only add-express, 2 shows only pick-up, and any
        // other value shows both; cancel depends only on its own flag.
        helper.setGone(R.id.add_express_btn,!addExpressInfoBtnVisible|| item.expPattern==2);
        helper.setGone(R.id.cancel_apply_after_sale_btn,!cancelButtonVisible);
        helper.setGone(R.id.pick_up_btn,!pickFromBtnVisible|| item.expPattern==1);
    }

    @Override
    protected void convert(BaseViewHolder helper, AfterRecordModel item) {
        TTTextView ticketStatus=  helper.getView(R.id.ticket_status);
        //图片
        RoundedImageView icon = helper.getView(R.id.icon);
        //设置商品图片
        ImageLoader.getInstance().displayImage(item.singleSkuCover, icon,imageOptions);
        // Price, purchase count and apply count from the item layout are hidden in the record
        // list.
        helper.setGone(R.id.price,true);
        helper.setGone(R.id.purchase_num,true);
        helper.setGone(R.id.apply_num,true);
        //设置工单号
        helper.setText(R.id.ticket_no, AppUtil.getFormattedString(R.string.service_no_str,item.ticketNo));

        // applyType picks the label and left icon: 1 is return and refund, 2 is exchange, 3 is
        // refund only. Each uses 3 dp of padding between the icon and the text.
        switch (item.applyType){
            case 1://退货退款
                helper.setText(R.id.ticket_status,"退货退款");
                ticketStatus.setCompoundDrawablesWithIntrinsicBounds(returnProductDrawable,null,null,null);
                ticketStatus.setCompoundDrawablePadding(ScreenUtil.dpToPx(3.0f));
                break;
            case 2://换货
                helper.setText(R.id.ticket_status,"换货");
                ticketStatus.setCompoundDrawablesWithIntrinsicBounds(exchangeProductDrawable,null,null,null);
                ticketStatus.setCompoundDrawablePadding(ScreenUtil.dpToPx(3.0f));
                break;
            case 3://仅退款
                helper.setText(R.id.ticket_status,"仅退款");
                ticketStatus.setCompoundDrawablesWithIntrinsicBounds(returnProductDrawable,null,null,null);
                ticketStatus.setCompoundDrawablePadding(ScreenUtil.dpToPx(3.0f));
                break;
        }
        //设置商品标题
        helper.setText(R.id.title, item.productName);
        //设置型号
        helper.setText(R.id.pattern, AppUtil.getFormattedString(R.string.pattern_prefix,item.skuName));
        // Every listed status sets the status text and description and then settles the three
        // action buttons. Status 2, 3 and 4 always hide all of them.
        switch (item.ticketStatus){
            case 1://服务单申请中
                //设置当前状态
                helper.setText(R.id.text_apply_status,"服务单申请中");
                //设置状态描述
                helper.setText(R.id.text_apply_desc,"售后申请过程中，请耐心等待审核结果");
                //服务单申请中有(取消服务单)
                setActionVisibility(helper,item,false,true,false);
                break;
            case 2://取消
                helper.setText(R.id.text_apply_status,"服务单取消");
                helper.setText(R.id.text_apply_desc,"服务已取消，如有需要可在售后申请页重新提交服务单");
                setActionVisibility(helper,item,false,false,false);
                break;
            case 3://超时关闭
                helper.setText(R.id.text_apply_status,"服务单关闭");
                helper.setText(R.id.text_apply_desc,"服务超时关闭，如有需要可在售后申请页重新提交服务单");
                setActionVisibility(helper,item,false,false,false);
                break;
            case 4://完成
                helper.setText(R.id.text_apply_status,"服务单完成");
                helper.setText(R.id.text_apply_desc,"服务已完成，感谢您对明远的支持");
                setActionVisibility(helper,item,false,false,false);
                break;
            case 5://申请成功
                helper.setText(R.id.text_apply_status,"服务单申请成功");
                // applyType 3 shows the processing text and keeps only the cancel button; other
                // types branch on status.
                if(item.applyType==3){
                    helper.setText(R.id.text_apply_desc," 售后申请成功，服务单处理中");
                    setActionVisibility(helper,item,false,true,false);
                }else {
                    // status 1 or 2 shows the processing text with no actions. Any other status
                    // asks for the goods to be sent back and requests all three buttons, which
                    // expPattern then narrows; for example expPattern 2 leaves cancel and pick-up.
                    if(item.status==1||item.status==2){
                        helper.setText(R.id.text_apply_desc," 售后申请成功，服务单处理中");
                        setActionVisibility(helper,item,false,false,false);
                    }else {
                        helper.setText(R.id.text_apply_desc,"售后申请成功，请寄回商品");
                        setActionVisibility(helper,item,true,true,true);
                    }
                }
                break;
            case 6://处理中
                helper.setText(R.id.text_apply_status,"服务单处理中");
                // The description names the handling for applyType 1, 2 or 3; any other type sets
                // no description here.
                switch (item.applyType){
                    case 1:
                        helper.setText(R.id.text_apply_desc, "您的申请已通过，正在为您处理退货退款");
                        break;
                    case 2:
                        helper.setText(R.id.text_apply_desc, "您的申请已通过，正在为您处理换货");
                        break;
                    case 3:
                        helper.setText(R.id.text_apply_desc,"您的申请已通过，正在为您处理退款");
                        break;
                }
                // No action buttons are offered while a ticket is being processed.
                setActionVisibility(helper,item,false,false,false);
                break;
        }
    }
}
