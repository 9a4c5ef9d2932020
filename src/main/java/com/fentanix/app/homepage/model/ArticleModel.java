/*
 * Carries an article's content, counters, author, course and audio details. Identity is the id
 * field alone. equals and hashCode ignore every other field, so two copies with the same id but
 * different titles count as one in a HashSet or in List.remove.
 */
package com.fentanix.app.homepage.model;

import com.fentanix.app.common.base.TTBaseModel;
import com.fentanix.app.startup.model.UserInfoModel;

/**
 * @file ArticleModel.java
 */
public class ArticleModel extends TTBaseModel {

    public long id;
    public String tags;
    public String tagTitles;
    public long articleId;
    public long userId;
    public String title;
    public String subTitle;
    public String cover;
    public String type;
    public int pViews;
    public long praiseCount;
    public long commentCount;
    public String shareLink;
    public String pageUrl;
    public Long playId;
    public long playedSize;
    public int playerCount;
    public Object status;
    public long createTime;
    public boolean checked;
    public long modifyTime;
    public boolean showCheckbox;
    public UserInfoModel user;
    public int isRead;
    public int bufferingSize;
    public long favTime;
    public long favId;
    public long courseId;
    public int spAll;
    public String courseName;
    public String audioDuration;
    public int duration;
    public String audio;
    public String avatar;
    public String nickName;
    public String description;
    public String content;
    public String images;
    public String updateDesc;
    public boolean contentType;

    public Object videos;
    public String name;

    public boolean isPlaying;
    public int isPayed;
    public String needPayment;
    public int playIndex;
    public int torder;

    public int articleCount;
    public int price;

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof ArticleModel)) {
            return false;
        }
        ArticleModel aObject = (ArticleModel) obj;
        // Compares id, not articleId; because instanceof is used, a subclass instance with the
        // same id is also equal.
        return this.id == aObject.id;
    }


    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits the same way Long.hashCode does; id 0x100000002 gives 1
        // ^ 2 = 3.
        return (int) (this.id ^ (this.id >>> 32));
    }
}
