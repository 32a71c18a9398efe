// Stand-in for AppUpdate's entity.AppUpdate (com.github.NewHuLe:AppUpdate, not served): what the update dialog shows
// and where the new version is downloaded from and to.
package com.open.hule.library.entity;

public class AppUpdate {
    public String newVersionUrl;
    public String newVersionCode;
    public int updateResourceId;
    public int updateTitle;
    public int updateContentTitle;
    public String updateInfo;
    public String fileSize;
    public String savePath;
    public boolean isSilentMode;
    public int forceUpdate;

    public static class Builder {
        private final AppUpdate update = new AppUpdate();

        public Builder newVersionUrl(String url) {
            update.newVersionUrl = url;
            return this;
        }

        public Builder newVersionCode(String versionName) {
            update.newVersionCode = versionName;
            return this;
        }

        public Builder updateResourceId(int layoutId) {
            update.updateResourceId = layoutId;
            return this;
        }

        public Builder updateTitle(int stringId) {
            update.updateTitle = stringId;
            return this;
        }

        public Builder updateContentTitle(int stringId) {
            update.updateContentTitle = stringId;
            return this;
        }

        public Builder updateInfo(String info) {
            update.updateInfo = info;
            return this;
        }

        public Builder fileSize(String size) {
            update.fileSize = size;
            return this;
        }

        /** Folder under the app's external files folder. */
        public Builder savePath(String path) {
            update.savePath = path;
            return this;
        }

        /** Silent: download at once, without asking. */
        public Builder isSilentMode(boolean silent) {
            update.isSilentMode = silent;
            return this;
        }

        /** 1: the dialog can't be put off. */
        public Builder forceUpdate(int force) {
            update.forceUpdate = force;
            return this;
        }

        public AppUpdate build() {
            return update;
        }
    }
}
