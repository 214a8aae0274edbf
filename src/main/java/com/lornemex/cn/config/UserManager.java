/*
 * Stores the signed-in account as Gson JSON under one shared-preferences key, so it can be read
 * back and its presence treated as logged-in state.
 */
package com.lornemex.cn.config;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lornemex.cn.bean.IdoAccount;
import com.lornemex.cn.utils.SharedPreferencesHelper;

public class UserManager {

    public static final String IDO_ACCOUNT = "ido_account";

    private static UserManager instance;

    private UserManager() {
    }

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public void saveMyAccount(IdoAccount account) {
        Gson gson = new Gson();
        // A null account logs out by clearing the cached token and writing an empty string.
        if(account == null) {
            IdoCache.setToken("");
            SharedPreferencesHelper.getInstance().putString(IDO_ACCOUNT, "");
        } else {
            SharedPreferencesHelper.getInstance().putString(IDO_ACCOUNT, gson.toJson(account));
        }
    }


    public IdoAccount getMyAccount() {
        Gson gson = new Gson();
        String accountJson = SharedPreferencesHelper.getInstance().getString(IDO_ACCOUNT);
        // An empty stored string, as written by a null save, yields null instead of being parsed.
        IdoAccount account = TextUtils.isEmpty(accountJson) ? null : gson.fromJson(accountJson, IdoAccount.class);
        return account;
    }

    public boolean isLogin() {
        IdoAccount account = getMyAccount();
        return account != null;
    }
}
