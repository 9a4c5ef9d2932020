/*
 * Wrapper holding the list of posted reviews.
 */
package com.fentanix.app.v1.personal.model;

import com.fentanix.app.common.base.TTBaseModel;

import java.util.List;

public class HadEvalResp extends TTBaseModel {

    public List<HadEvalModel> evaluations;
}
