package com.fentanix.app.thirdparts.videoplayer;

/**
 * This interface extends {@link JCUserAction}, for common action in jiecaovideoplayer
 */
public interface JCUserActionStandard extends JCUserAction {
}
