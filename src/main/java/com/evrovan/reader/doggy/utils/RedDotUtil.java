/*
 * Tracks red-dot badges as two trees of RedDotHolder nodes, each keyed by a string id. The
 * user-header tree has Setting, Sign and Recharge under the root and Update under Setting; the
 * discovery tree is a single node. The singleton builds both trees when first requested. Setters
 * find a node by id depth-first, change its shown flag, and then refresh that tree from its root
 * so a parent shows a dot when any child does; registered listeners are told after such changes.
 * Nodes marked show-every-day only show their dot once a day interval stored in SpRedDot has
 * passed since the last click. Only getInstence is synchronized.
 */
package com.evrovan.reader.doggy.utils;

import android.text.TextUtils;

import com.evrovan.commonlib.logger.Logger;
import com.evrovan.reader.doggy.config.sp.SpRedDot;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RedDotUtil {

    /**
     * These ids are both the node keys used in lookups and the keys used for SpRedDot storage.
     */
    public static final String REDDOT_SIGN = "0";
    public static final String REDDOT_RECHARGE = "1";
    public static final String REDDOT_SETTING = "2";
    public static final String REDDOT_USERHEADER = "3";
    public static final String REDDOT_UPDATA = "4";
    public static final String REDDOT_DISCOVERY = "5";
    public static final String REDDOT_HONGBAO = "1005";

    public static final int REDDOT_TYPE_DEFAULT = 0;
    public static final int REDDOT_TYPE_USERHEADER_EVENT = 1;

    /**
     * These stay null until createUserHeaderTree or createDiscoveryTree fills them;
     * ClearUserHeaderTreeEventLeaf nulls the user-header ones again.
     */
    private RedDotHolder UserHeaderRedDotHolder = null;
    private RedDotHolder DiscoveryRedDotHolder = null;
    private RedDotHolder SettingRedDotHolder = null;
    private RedDotHolder SignRedDotHolder = null;
    private RedDotHolder RechargeRedDotHolder = null;
    private RedDotHolder UpdateRedDotHolder = null;

    public interface RedDotStatusChangeListener {
        void onRedDotStatusChange();
    }

    private static RedDotUtil mInstence = null;

    private RedDotUtil() {
    }

    /**
     * Building the trees inside the synchronized first call means no caller sees an instance with
     * empty trees.
     */
    public static synchronized RedDotUtil getInstence() {
        if (mInstence == null) {
            mInstence = new RedDotUtil();
            mInstence.loadData();
        }
        return mInstence;
    }

    private List<RedDotStatusChangeListener> mDotStatusChangeListeners;

    /**
     * A listener already in the list, compared with equals, is not added twice.
     */
    public void registRedDotStatusChangeListener(RedDotStatusChangeListener RDSCL) {
        if (mDotStatusChangeListeners == null) {
            mDotStatusChangeListeners = new ArrayList<>();
        }
        if (mDotStatusChangeListeners.contains(RDSCL)) {
            return;
        }
        mDotStatusChangeListeners.add(RDSCL);
    }

    public void unregistRedDotStatusChangeListener(RedDotStatusChangeListener RDSCL) {
        if (mDotStatusChangeListeners == null) {
            return;
        }
        if (mDotStatusChangeListeners.contains(RDSCL)) {
            mDotStatusChangeListeners.remove(RDSCL);
        }
    }

    public void removeAllRedDotStatusChangeListener() {
        if (mDotStatusChangeListeners == null) {
            return;
        }
        mDotStatusChangeListeners.clear();
    }

    /**
     * Null entries are skipped, and listeners are called in the order they were registered.
     */
    private void notificationAllListeners() {
        if (mDotStatusChangeListeners != null) {
            for (RedDotStatusChangeListener temp : mDotStatusChangeListeners) {
                if (temp != null) {
                    temp.onRedDotStatusChange();
                }
            }
        }
    }

    /**
     * An inner class, so each node belongs to one RedDotUtil. Each constructor adds the new node
     * to its parent's child list, so creating a node with a non-null parent is enough to attach
     * it.
     */
    public class RedDotHolder {
        private RedDotHolder mUperHolder = null;
        private ArrayList<RedDotHolder> mDownHolder = null;
        private boolean mIsRedDotShown = false;
        private String mId;
        private int mTipsNumber = -1;
        private int mType = RedDotUtil.REDDOT_TYPE_DEFAULT;
        private boolean mIsShowEveryDay = false;
        private int mKey;

        public RedDotHolder(RedDotHolder uper, String Id) {
            mUperHolder = uper;
            mId = Id;
            mDownHolder = new ArrayList<>();
            if (uper != null) {
                uper.mDownHolder.add(this);
            }
        }

        public RedDotHolder(RedDotHolder uper, String Id, boolean isShowEveryDay) {
            mUperHolder = uper;
            mIsShowEveryDay = isShowEveryDay;
            mId = Id;
            mDownHolder = new ArrayList<>();
            if (uper != null) {
                uper.mDownHolder.add(this);
            }
        }

        public RedDotHolder(RedDotHolder uper, String Id, boolean IsRedDotShown, int type,
                            boolean isShowEveryDay) {
            mUperHolder = uper;
            mIsRedDotShown = IsRedDotShown;
            mId = Id;
            mDownHolder = new ArrayList<>();
            mType = type;
            mIsShowEveryDay = isShowEveryDay;
            if (uper != null) {
                uper.mDownHolder.add(this);
            }
        }

        /**
         * recompute the red dot status from the children
         *
         * @return >true:current node red dot shown >false:current node redDot hidden
         */
        public boolean refreshRedDotStatus() {
            // Works bottom-up. Each child is refreshed first, because the call comes before the &&
            // check, so every subtree is always recomputed. The result starts from the node's own
            // flag and becomes true if any child returns true.
            boolean lastStatus = mIsRedDotShown;
            boolean result = mIsRedDotShown;
            if (mDownHolder != null) {
                for (RedDotHolder tempHolder : mDownHolder) {
                    if (tempHolder != null) {
                        if (!tempHolder.refreshRedDotStatus() && !result) {
                            result = false;
                        } else {
                            result = true;
                        }
                    }
                }
            }
            if (mDownHolder == null) {
                result = mIsRedDotShown;
            } else if (mIsShowEveryDay) {
                result = isShowRedDotWithTime(mId, result);
                mIsRedDotShown = result;
            } else if (result != lastStatus) {
                SpRedDot.setLastStatus(mId, result);
                mIsRedDotShown = result;
            }
            return result;
        }

        /**
         * show The RedDot with the tip'content 小红点右部文字说明
         */
        private void setRedDotWithNumber(int number, boolean isLeaf) {
            if (number < 0) {
                hideRedDot();
            } else {
                if (!isLeaf) {
                    mTipsNumber = 0;
                    for (RedDotHolder tempUnit : mDownHolder) {
                        if (tempUnit != null) {
                            mTipsNumber += tempUnit.mTipsNumber;
                        }
                    }
                } else {
                    mTipsNumber = number;
                }
                mIsRedDotShown = true;
                if (mUperHolder != null) {
                    mUperHolder.setRedDotWithNumber(number, false);
                }
            }

        }

        /**
         * 处理放在红点里的提示文字
         */
        private String getShowOutText(int tipsNumber) {
            String result;
            if (tipsNumber > 99) {
                result = "•••";
            } else {
                result = tipsNumber + "";
            }
            return result;
        }

        private void hideRedDot() {
            mTipsNumber = 0;
            boolean targetBool = false;
            if (mDownHolder != null && mIsRedDotShown) {
                for (RedDotHolder child : mDownHolder) {
                    if (child.mIsRedDotShown) {
                        targetBool = true;
                        mTipsNumber += child.mTipsNumber;
                    }
                }
            }
            mIsRedDotShown = targetBool;
            if (mUperHolder != null) {
                mUperHolder.hideRedDot();
            }
        }

        private void initRedDot(boolean isShown, int tipsNumber) {
            mTipsNumber = tipsNumber;
            mIsRedDotShown = isShown;
        }
    }

    private void loadData() {
        createUserHeaderTree();
        createDiscoveryTree();
    }

    private void createDiscoveryTree() {
        if (DiscoveryRedDotHolder == null) {
            DiscoveryRedDotHolder = new RedDotHolder(null, REDDOT_DISCOVERY, true);
        }
    }

    /**
     * Creates only the fields that are still null, so calling it again is harmless. The order
     * matters: the root must exist before Setting, Sign and Recharge, and Setting before Update,
     * because each constructor attaches to the parent passed in.
     */
    private void createUserHeaderTree() {
        if (UserHeaderRedDotHolder == null) {
            UserHeaderRedDotHolder = new RedDotHolder(null, REDDOT_USERHEADER, true);
        }
        if (SettingRedDotHolder == null) {
            SettingRedDotHolder = new RedDotHolder(UserHeaderRedDotHolder,
                    REDDOT_SETTING, false);
        }
        if (SignRedDotHolder == null) {
            SignRedDotHolder = new RedDotHolder(UserHeaderRedDotHolder, REDDOT_SIGN,
                    true);
        }
        if (RechargeRedDotHolder == null) {
            RechargeRedDotHolder = new RedDotHolder(UserHeaderRedDotHolder, REDDOT_RECHARGE,
                    false);
        }
        if (UpdateRedDotHolder == null) {
            UpdateRedDotHolder = new RedDotHolder(SettingRedDotHolder, REDDOT_UPDATA,
                    false);
        }
    }

    public void refreshAllRedDot() {
        refreshUserHeaderTree();
        refreshDiscoveryTree();
    }

    public void refreshDiscoveryTree() {
        // Creating first guarantees the root is non-null before the refresh.
        createDiscoveryTree();
        DiscoveryRedDotHolder.refreshRedDotStatus();
    }

    public void refreshUserHeaderTree() {
        createUserHeaderTree();
        UserHeaderRedDotHolder.refreshRedDotStatus();
    }

    /**
     * There is no duplicate check. A key added twice yields two children, and lookups stop at the
     * first match in child order. The new leaf is not refreshed and no listener is notified.
     */
    public void addUserHeaderTreeeEventLeaf(String key, boolean IsRedDotShown,
                                            boolean IsShowEveryDay) {
        if (UserHeaderRedDotHolder == null) {
            return;
        }
        // the constructor attaches the new leaf to its parent
        new RedDotHolder(UserHeaderRedDotHolder, key, IsRedDotShown,
                REDDOT_TYPE_USERHEADER_EVENT, IsShowEveryDay);
    }

    /**
     * Searches only the root's direct children, so Update under Setting cannot be set here. The
     * flag is set directly, without the show-every-day time check. Only when it changed is the
     * whole tree refreshed and the listeners notified.
     */
    public void setUserHeaderTreeLeaf(String key, boolean isRedDotShown) {
        if (UserHeaderRedDotHolder == null) {
            return;
        }
        boolean changed = false;
        if (UserHeaderRedDotHolder.mDownHolder == null || UserHeaderRedDotHolder.mDownHolder.size() > 0) {
            for (RedDotHolder holder : UserHeaderRedDotHolder.mDownHolder) {
                if (holder != null && !TextUtils.isEmpty(key) && key.equals(holder.mId)) {
                    Logger.e("itemId:" + holder.mId + "status:" + holder.mIsRedDotShown);
                    if (holder.mIsRedDotShown == isRedDotShown) {
                        break;
                    } else {
                        holder.mIsRedDotShown = isRedDotShown;
                        changed = true;
                        break;
                    }
                }
            }
        }
        if (changed) {
            UserHeaderRedDotHolder.refreshRedDotStatus();
            notificationAllListeners();
        }
    }

    /**
     * Returns 0 when the key is not found, 1 when hidden and 2 when shown. The discovery tree is
     * searched only if the user-header tree lacks the key; for example, "5" misses in the
     * user-header tree and then matches the discovery root.
     */
    public int getOneNodeRedDotStatus(String key) {
        int nodeRedDotStatus = 0;
        if (UserHeaderRedDotHolder != null) {
            nodeRedDotStatus = getRedDotByKey(UserHeaderRedDotHolder, key);
        }
        if (nodeRedDotStatus == 0 && DiscoveryRedDotHolder != null) {
            nodeRedDotStatus = getRedDotByKey(DiscoveryRedDotHolder, key);
        }
        return nodeRedDotStatus;
    }

    /**
     * A depth-first, parent-first search in which the first node with a matching id wins.
     */
    private int getRedDotByKey(RedDotHolder currentHolder, String key) {
        if (currentHolder == null) {
            return 0;
        }
        if (currentHolder.mId != null && currentHolder.mId.equals(key)) {
            return currentHolder.mIsRedDotShown ? 2 : 1;
        }
        if (currentHolder.mDownHolder != null && currentHolder.mDownHolder.size() > 0) {
            for (RedDotHolder tempHolder : currentHolder.mDownHolder) {
                int status = getRedDotByKey(tempHolder, key);
                if (status != 0) {
                    return status;
                }
            }
        }
        return 0;
    }

    /**
     * 将该值设置为对应的状态
     *
     * @param key          key
     * @param isRedDotShow ： true:show the redDot
     *                     false:hide the redDot.
     */
    public void setOneNodeRedDotStatus(String key, boolean isRedDotShow) {
        setOneNodeRedDotStatus(key, isRedDotShow, true);
    }

    /**
     * 将该值设置为对应的状态
     *
     * @param key          key
     * @param isRedDotShow ： true:show the redDot
     *                     false:hide the redDot.
     */
    public void setOneNodeRedDotStatus(String key, boolean isRedDotShow, boolean ifRefresh) {
        // Tries the user-header tree first and falls back to the discovery tree only when the key
        // was not found there (status 0). A status of 2 (unchanged) stops the search with no
        // refresh. ifRefresh controls only the listener call; the tree is refreshed either way.
        int nodeSetRedDotStatus = 0;
        if (UserHeaderRedDotHolder != null) {
            nodeSetRedDotStatus = setRedDotByKey(UserHeaderRedDotHolder, key, isRedDotShow);
        }
        if (!shouldSendNotification(UserHeaderRedDotHolder, nodeSetRedDotStatus, ifRefresh)) {
            if (DiscoveryRedDotHolder != null) {
                nodeSetRedDotStatus = setRedDotByKey(DiscoveryRedDotHolder, key, isRedDotShow);
            }
            if (shouldSendNotification(DiscoveryRedDotHolder, nodeSetRedDotStatus, ifRefresh)) ;
        }
    }

    /**
     * The holder is refreshed only for status 1, and status 1 can only come back from a tree that
     * exists, so a null holder is reached only with status 0.
     */
    private boolean shouldSendNotification(RedDotHolder redDotHolder, int nodeSetRedDotStatus, boolean ifFresh) {
        boolean shouldSend=true;
        if (nodeSetRedDotStatus == 2) {
        } else if (nodeSetRedDotStatus == 1) {
            redDotHolder.refreshRedDotStatus();
            if (ifFresh) notificationAllListeners();
        } else {
            shouldSend=false;
        }
        return shouldSend;
    }

    private boolean shouldSendNotification(RedDotHolder redDotHolder, int nodeSetRedDotStatus) {
        return shouldSendNotification(redDotHolder,nodeSetRedDotStatus,true);
    }

    /**
     * choose path to set current path redDot status
     *
     * @return 0:key not found 1:status changed 2:status unchanged
     */
    private int setRedDotByKey(RedDotHolder currentHolder, String key, boolean isRedDotShow) {
        if (currentHolder != null) {
            if (currentHolder.mId != null && currentHolder.mId.equals(key)) {
                if (currentHolder.mIsRedDotShown == isRedDotShow) {
                    return 2;
                }
                if (currentHolder.mIsShowEveryDay) {
                    boolean isRealShow = isShowRedDotWithTime(key, isRedDotShow);
                    if (currentHolder.mIsRedDotShown == isRealShow) {
                        return 2;
                    } else {
                        currentHolder.mIsRedDotShown = isRealShow;
                        return 1;
                    }
                } else {
                    currentHolder.mIsRedDotShown = isRedDotShow;
                    return 1;
                }
            }
            if (currentHolder.mDownHolder != null && currentHolder.mDownHolder.size() > 0) {
                for (RedDotHolder tempHolder : currentHolder.mDownHolder) {
                    int status = setRedDotByKey(tempHolder, key, isRedDotShow);
                    if (status != 0) {
                        return status;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * set UserHeaderTree's root status and notify the listeners if it changed
     */
    public void setUserHeaderTreeRoot(String key, boolean isRedDotShow) {
        if (UserHeaderRedDotHolder == null) {
            return;
        }
        boolean hasChange = false;
        if (UserHeaderRedDotHolder.mIsRedDotShown == isRedDotShow) {
        } else {
            UserHeaderRedDotHolder.mIsRedDotShown = isRedDotShow;
            hasChange = true;
        }
        if (hasChange) {
            notificationAllListeners();
        }

    }

    /**
     * Drops every user-header node, including event leaves added at runtime, and rebuilds the
     * default tree. Listeners are not notified and stored SpRedDot values are untouched.
     */
    public void ClearUserHeaderTreeEventLeaf() {
        UserHeaderRedDotHolder = null;
        SettingRedDotHolder = null;
        SignRedDotHolder = null;
        RechargeRedDotHolder = null;
        UpdateRedDotHolder = null;
        createUserHeaderTree();
    }

    /**
     * @param key      key
     * @param leafShow whether to open the key's RedDot
     */
    public boolean isShowRedDotWithTime(String key, boolean leafShow) {
        return ComputeTimerInterval(SpRedDot.getLastClickTime(key, 0L),
                SpRedDot.getIntervalTime(key, 1))
                & leafShow;
    }

    /**
     * Adds intervalDay calendar days to the last click and compares yyyyMMdd values as integers,
     * which keep date order. The comparison is by whole day, not hour: a click at any time on day
     * D with interval 1 allows the dot from the start of D+1. If parsing the due date fails, it
     * becomes 0 and the check passes.
     */
    public boolean ComputeTimerInterval(long lastTime, int intervalDay) {
        Date date = new Date(lastTime);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, intervalDay);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        String needShowDateString = formatter.format(cal.getTime());
        int needShowRedDotTimeDay;
        try {
            needShowRedDotTimeDay = Integer.parseInt(needShowDateString);
        } catch (Exception e) {
            needShowRedDotTimeDay = 0;
        }
        int currentTimeDay;
        String currentDateString = formatter.format(System.currentTimeMillis());
        try {
            currentTimeDay = Integer.parseInt(currentDateString);
        } catch (Exception e) {
            currentTimeDay = 0;
        }
        return currentTimeDay >= needShowRedDotTimeDay;
    }


}
