/*
 * Profile page data, user info plus forum articles; unlike its neighbours it does not extend
 * TTBaseModel.
 */
package com.fentanix.app.v1.personal.model;

import com.fentanix.app.startup.model.UserInfoModel;
import com.fentanix.app.v1.forum.ForumModel;

import java.util.List;

public class HomePageModel {
   public UserInfoModel userIndex;
   public List<ForumModel> articleList;
   /**
    * Private with no accessor, so other classes cannot read it.
    */
   private long articleCount;
}
