/*
 * Abstract base that gives each instance a random UUID string when it is created. Here setUuids
 * does nothing and isDirty always reports false.
 */
package app.editor.model;

import java.util.UUID;

/**
 * 以uuid标识的对象
 */
public abstract class IdentifiedItem {
    public String getUuid() {
        return uuid;
    }

    public abstract void setUuid(String uuid);

    public void setUuids(String... uuidArr) {
    }

    /**
     * 随机生成的uuid
     */
    public String uuid = UUID.randomUUID().toString();

    public boolean isDirty() {
        return false;
    }
}
