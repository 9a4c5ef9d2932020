package com.fentanix.app.v1.course.detail.content;

public class CourseContentPresenter implements CourseContentContract.Presenter {
    CourseContentContract.View view;

    class InternalModel {
        public int  likeCount;
        public int  commentCount;
        public int  favorite;
    }
}
