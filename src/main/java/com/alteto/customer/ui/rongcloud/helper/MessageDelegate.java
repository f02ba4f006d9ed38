/*
 * Decides how each chat message is shown, in three steps that share the IM_CONST view-type values.
 * getItemViewType maps a message's type code and direction to a view type, getLayoutId maps that
 * view type to a row layout, and onCreateViewHolder maps it to the holder class that fills the
 * layout. A view type added to one switch must be added to the other two, and any unmatched value
 * falls back to the incoming text row in all three. For example, a type 9 message with isSend()
 * true becomes OUTGOING_IMAGE, then outgoing_image_layout, then an OutGoingImageHolder.
 */
package com.alteto.customer.ui.rongcloud.helper;

import android.view.ViewGroup;

import com.alteto.customer.R;
import com.alteto.customer.domain.im.IMMessage;
import com.alteto.customer.ui.rongcloud.IMUtil.IM_CONST;
import com.alteto.frameworks.adapter.BaseDelegate;
import com.alteto.frameworks.adapter.BaseViewHolder;

public class MessageDelegate extends BaseDelegate<IMMessage> {

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each branch passes the same viewType to getItemView. The holder class chosen must match
        // the views of that type's layout, because its bindings require them.
        switch (viewType) {
            case IM_CONST.INCOMING_TEXT: // received text
                return new IncomingHolder(getItemView(parent, viewType));
            case IM_CONST.OUTGOING_TEXT: // sent text
                return new OutgoingHolder(getItemView(parent, viewType));
            case IM_CONST.INCOMING_IMAGE: // received image
                return new InComingImageHolder(getItemView(parent, viewType));
            case IM_CONST.OUTGOING_IMAGE: // sent image
                return new OutGoingImageHolder(getItemView(parent, viewType));
            case IM_CONST.OUTGOING_QUESTION: // question
                return new OutgoingQuestionHolder(getItemView(parent, viewType));
            case IM_CONST.OUTGOING_RECORD: // record
                return new OutgoingRecordHolder(getItemView(parent, viewType));
            case IM_CONST.INCOMING_INVITE: // invite
                return new IncomingInviteHolder(getItemView(parent, viewType));
            case IM_CONST.INCOMING_PAY: // pay request
                return new IncomingPayHolder(getItemView(parent, viewType));
            case IM_CONST.FINISH_ADVISORY: // advisory finished
                return new AdvisoryFinishHolder(getItemView(parent, viewType));
            case IM_CONST.CHARGE_TIPS: // charge tips
                return new ChargeTipsHolder(getItemView(parent, viewType));
            case IM_CONST.PAY_SUCCESS: // pay success
                return new PaySuccessHolder(getItemView(parent, viewType));
            default:
                return new IncomingHolder(getItemView(parent, viewType));
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        // Keep this in step with onCreateViewHolder, so a holder never receives a layout that
        // lacks the views it binds.
        switch (viewType) {
            case IM_CONST.INCOMING_TEXT:
                return R.layout.incoming_text_layout;
            case IM_CONST.OUTGOING_TEXT:
                return R.layout.outgoing_text_layout;
            case IM_CONST.INCOMING_IMAGE:
                return R.layout.incoming_image_layout;
            case IM_CONST.OUTGOING_IMAGE:
                return R.layout.outgoing_image_layout;
            case IM_CONST.OUTGOING_QUESTION:
                return R.layout.outgoing_question_layout;
            case IM_CONST.OUTGOING_RECORD:
                return R.layout.outgoing_record_layout;
            case IM_CONST.INCOMING_INVITE:
                return R.layout.incoming_invite_layout;
            case IM_CONST.INCOMING_PAY:
                return R.layout.incoming_pay_layout;
            case IM_CONST.FINISH_ADVISORY:
                return R.layout.finish_advisory_layout;
            case IM_CONST.CHARGE_TIPS:
                return R.layout.charge_tips_layout;
            case IM_CONST.PAY_SUCCESS:
                return R.layout.message_paid;
            default:
                return R.layout.incoming_text_layout;
        }
    }

    @Override
    public int getItemViewType(IMMessage imMessage) {
        // Only text (1) and image (9) check isSend() to pick a side. Every other recognised code
        // maps to one fixed view type whatever the direction, and any unknown code renders as
        // incoming text.
        switch (imMessage.getType()) {
            case 1:
                return imMessage.isSend() ? IM_CONST.OUTGOING_TEXT : IM_CONST.INCOMING_TEXT;
            case 9:
                return imMessage.isSend() ? IM_CONST.OUTGOING_IMAGE : IM_CONST.INCOMING_IMAGE;
            case 3:
                return IM_CONST.OUTGOING_QUESTION;
            case 4:
                return IM_CONST.OUTGOING_RECORD;
            case 6:
                return IM_CONST.INCOMING_INVITE;
            case 7:
                return IM_CONST.INCOMING_PAY;
            case 5:
                return IM_CONST.PAY_SUCCESS;
            case 8:
                return IM_CONST.FINISH_ADVISORY;
            // Here IM_CONST values are compared as message type codes: messages of type
            // CHARGE_TIPS and TIME_PASS_TIPS share the charge-tips row.
            case IM_CONST.CHARGE_TIPS:
            case IM_CONST.TIME_PASS_TIPS:
                return IM_CONST.CHARGE_TIPS;
            default:
                return IM_CONST.INCOMING_TEXT;
        }
    }


}
