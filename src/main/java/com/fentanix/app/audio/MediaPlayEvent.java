/*
 * Message posted on the EventBus between the playback screens and the player service. It carries a
 * command or status type and, where needed, the article it concerns. Both fields are public, and
 * the shorter constructors leave them null.
 */
package com.fentanix.app.audio;

import com.fentanix.app.homepage.model.ArticleModel;

public class MediaPlayEvent {

    public PlayEventType type;
    public ArticleModel article;


    public MediaPlayEvent(){
        this(null, null);
    }

    public MediaPlayEvent(PlayEventType type){
        this(type, null);
    }

    public MediaPlayEvent(PlayEventType type, ArticleModel article) {
        this.type = type;
        this.article = article;
    }


    public enum PlayEventType {
        PLAY,//播放
        STOP,//停止播放
        PAUSE,//暂停播放
        NEXT,//播放下一首
        PREVIOUS,//播放上一首
        PLAYING,//正在播放
        RESUME,//恢复播放
        PREPARED,//播放器准备播放
        SEEK_TO,//播放器定位播放进度
        LOAD_META_DATA, //切换歌曲，获取歌曲的各种信息比如歌词
        BUFFERING,
        RESET,//播放完成之后重置播放器
        CHANGE_MEDIA,//切换歌曲
        SHOW_PLAY_ICON,//显示播放按钮
        SHOW_PAUSE_ICON//显示暂停按钮
    }
}
