/*
 * Invite campaign data: an active flag plus advertising text, cover image, id and link, all held
 * as Strings.
 */
package com.fentanix.app.v1.personal.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 *  邀请有礼活动
 */

public class InviteActModel extends TTBaseModel {
    public boolean inviterActActive;
    public String inviterActAdvertise;
    public String inviterActCover;
    public String inviterActId;
    public String inviterActLink;
}
