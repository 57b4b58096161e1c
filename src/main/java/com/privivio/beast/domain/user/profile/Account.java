/*
 * Serializable account data: avatar and full name as strings plus the Group the user belongs to,
 * each null until set.
 */
package com.privivio.beast.domain.user.profile;

import java.io.Serializable;

public class Account implements Serializable {

    private String avatar;
    private String fullName;
    private Group group;

    public String getAvatar() {
        return avatar;
    }

    public String getFullName() {
        return fullName;
    }

    public Group getGroup() {
        return group;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    /**
     * Static nested group carrying only a name; it can be created and serialised without an
     * Account.
     */
    public static class Group implements Serializable {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
