// Stand-in for ShareSDK's PlatformDb: the signed-in user's data of a platform. Sign-in never succeeds here, so it
// holds nothing.
package cn.sharesdk.framework;

public class PlatformDb {
    private String token;
    private String userId;
    private String userName;
    private String userIcon;
    private String userGender;

    public String getToken() { return token; }
    public String getUserId() { return userId; }
    public String getUserName() { return userName; }
    public String getUserIcon() { return userIcon; }
    public String getUserGender() { return userGender; }

    void clear() {
        token = userId = userName = userIcon = userGender = null;
    }
}
