package com.evrovan.reader.doggy.manager;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.evrovan.booklib.book.BookManager;
import com.evrovan.reader.doggy.SampleApplication;
import com.evrovan.reader.doggy.config.sp.SpUser;
import com.evrovan.reader.doggy.model.UserInfo;
import com.evrovan.reader.doggy.model.UserPassportInfo;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * The signed-in user, kept as JSON in SpUser. Logged in means a stored user with a user id.
 */
public class UserManager {

    private static UserManager instance;
    private final Gson gson = new Gson();
    /**
     * Avatar cropped on this device, uploaded with the next profile save.
     */
    private Bitmap userAvatar;

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * Null for JSON that isn't a passport user.
     */
    public static UserPassportInfo jsonToUserInfo(String json) {
        try {
            return new Gson().fromJson(json, UserPassportInfo.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public UserInfo getUser() {
        String json = SpUser.getUserJson();
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, UserInfo.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * A user without user id or sgid (a profile from the server) keeps the stored ones.
     */
    public void saveUser(UserInfo user) {
        if (user == null) {
            return;
        }
        UserInfo old = getUser();
        if (old != null) {
            if (TextUtils.isEmpty(user.getUserId())) {
                user.setUserId(old.getUserId());
            }
            if (TextUtils.isEmpty(user.getSgid())) {
                user.setSgid(old.getSgid());
            }
        }
        SpUser.setUserJson(gson.toJson(user));
    }

    public boolean isLogin() {
        UserInfo user = getUser();
        return user != null && !TextUtils.isEmpty(user.getUserId());
    }

    public void logout() {
        SpUser.setUserJson("");
        userAvatar = null;
        // the reader and the pay pages lose the user's ids as a login gives them
        BookManager.getInstance().logout();
        ((SampleApplication) SampleApplication.getInstance()).putUserIds();
    }

    public String getUserId() {
        UserInfo user = getUser();
        return user == null || user.getUserId() == null ? "" : user.getUserId();
    }

    public String getSgid() {
        UserInfo user = getUser();
        return user == null || user.getSgid() == null ? "" : user.getSgid();
    }

    /**
     * The nickname, else the passport name.
     */
    public String getName() {
        UserInfo user = getUser();
        if (user == null) {
            return null;
        }
        return TextUtils.isEmpty(user.getNickName()) ? user.getUniqueName() : user.getNickName();
    }

    public String getIntroduction() {
        UserInfo user = getUser();
        return user == null ? null : user.getIntroduction();
    }

    public String getAvatar() {
        UserInfo user = getUser();
        return user == null ? null : user.getAvatar();
    }

    public int getExtraStatus() {
        UserInfo user = getUser();
        return user == null ? 0 : user.getExtraStatus();
    }

    public Bitmap getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(Bitmap avatar) {
        userAvatar = avatar;
    }
}
