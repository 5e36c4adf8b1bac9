/*
 * Holds two formatting snapshots of the editor selection: original, as reported by the editor, and
 * pending, the user's choices. Each apply method writes one property into pending. It returns a
 * JavaScript command string for the editor only when pending then differs from original on that
 * property, and null otherwise. getChangedCommands returns the commands for every differing
 * property at once. Both snapshots must be set first, through setOriginal and then resetPending or
 * setPending; until then every apply method returns null. All of this state lives on one
 * process-wide instance.
 */
package app.editor;

import android.content.Context;

import app.attachment.media.ObjectCloner;
import app.datalist.ContextHolder;

import com.elnoren.libhtmleditor.bean.EditingItemStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑器状态代理类，比较编辑器当前状态与用户输入，计算应该执行的命令
 */
public class EditorStatusManager extends ContextHolder {
    /**
     * Shared instance, created by getInstance and kept until the process ends; clear only empties
     * its snapshots.
     */
    public static EditorStatusManager instance;

    /* 编辑器观察 */
    public EditingItemStatus original;

    /* 用户输入 */
    public EditingItemStatus pending;

    /**
     * 获取编辑器状态管理器
     */
    public static EditorStatusManager getInstance(Context context) {
        if (instance == null) {
            // The application context is stored so the long-lived instance does not keep the
            // caller's context.
            instance = new EditorStatusManager(context.getApplicationContext());
        }
        return instance;
    }

    public EditorStatusManager(Context context) {
        super(context);
    }

    public EditingItemStatus getOriginal() {
        return original;
    }

    /**
     * The command carries no argument, so it switches italic in the editor. Original is never
     * updated here. For example, with original not italic, each applyItalic(true) returns the
     * command, and applyItalic(false) returns null but still leaves pending changed.
     */
    public String applyItalic(boolean isItalic) {
        if (pending != null && original != null) {
            pending.setItalic(isItalic);
            if (pending.isItalic() != original.isItalic()) {
                return "zss_editor.setItalic()";
            }
        }
        return null;
    }

    public EditingItemStatus getPending() {
        return pending;
    }

    public void resetPending() {
        if (original != null) {
            // Pending is rebuilt from original through ObjectCloner.deepCopy, so after a reset the
            // apply methods compare against the editor's reported values. With no original, a new
            // EditingItemStatus is used, but apply methods keep returning null until original is
            // set.
            pending = (EditingItemStatus) ObjectCloner.deepCopy(original);
        } else {
            pending = new EditingItemStatus();
        }
    }

    /**
     * The object is stored as given. Passing the same object as original makes every comparison
     * equal, so no commands are produced.
     */
    public void setPending(EditingItemStatus pending) {
        this.pending = pending;
    }

    public String applyStrikeThrough(boolean isStrikeThrough) {
        if (pending != null && original != null) {
            pending.setStrikeThrough(isStrikeThrough);
            if (pending.isStrikeThrough() != original.isStrikeThrough()) {
                return "zss_editor.setStrikeThrough()";
            }
        }
        return null;

    }

    // justify类型：0 左对齐，1 居中，2 右对齐
    public String applyJustify(int justifyType) {
        // Any int is stored in pending, but only 0, 1 and 2 produce a command. For example, with
        // original 0, applyJustify(1) returns setJustifyCenter, while applyJustify(3) returns
        // null.
        if (pending != null && original != null) {
            pending.setJustifyType(justifyType);
            if (pending.getJustifyType() != original.getJustifyType()) {
                if (pending.getJustifyType() == 0) {
                    return "zss_editor.setJustifyLeft()";
                } else if (pending.getJustifyType() == 1) {
                    return "zss_editor.setJustifyCenter()";
                } else if (pending.getJustifyType() == 2) {
                    return "zss_editor.setJustifyRight()";
                }
            }
        }
        return null;
    }

    public void setOriginal(EditingItemStatus original) {
        this.original = original;
    }

    public String applyTextColor(int textcolor) {
        if (pending != null && original != null) {
            pending.setTextcolor(textcolor);
            if (pending.getTextcolor() != original.getTextcolor()) {
                // The color int is written in decimal inside quotes; for example, -65536 becomes
                // "zss_editor.setTextColor('-65536')".
                return String.format("zss_editor.setTextColor('%d')", pending.getTextcolor());
            }
        }
        return null;
    }

    public String applyUnderline(boolean isUnderline) {
        if (pending != null && original != null) {
            pending.setUnderline(isUnderline);
            if (pending.isUnderline() != original.isUnderline()) {
                return "zss_editor.setUnderline()";
            }
        }
        return null;
    }

    public String applyBold(boolean isBold) {
        if (pending != null && original != null) {
            pending.setBold(isBold);
            if (pending.isBold() != original.isBold()) {
                return "zss_editor.setBold()";
            }
        }
        return null;
    }

    public String applyFontSize(int fontSize) {
        if (pending != null && original != null) {
            pending.setFontsize(fontSize);
            if (pending.getFontsize() != original.getFontsize()) {
                // The size is written in decimal inside quotes; for example, 4 becomes
                // "zss_editor.setFontSize('4')".
                return String.format("zss_editor.setFontSize('%d')", pending.getFontsize());
            }
        }
        return null;
    }

    /**
     * Returns null when either snapshot is missing, and an empty list when nothing differs.
     * Commands always come in the order font size, bold, italic, highlight, strike-through,
     * underline, text color. Justification is never included.
     */
    public List<String> getChangedCommands() {
        if (pending != null && original != null) {
            List<String> commands = new ArrayList<>();
            if (pending.getFontsize() != original.getFontsize()) {
                commands.add(String.format("zss_editor.setFontSize('%d')", pending.getFontsize()));
            }
            if (pending.isBold() != original.isBold()) {
                commands.add("zss_editor.setBold()");
            }
            if (pending.isItalic() != original.isItalic()) {
                commands.add("zss_editor.setItalic()");
            }
            if (pending.isHighlight() != original.isHighlight()) {
                // Highlight is sent as '1' when pending is highlighted and '0' otherwise.
                commands.add(String.format("zss_editor.setBackgroundColor('%d')", pending.isHighlight() ? 1 : 0));
            }
            if (pending.isStrikeThrough() != original.isStrikeThrough()) {
                commands.add("zss_editor.setStrikeThrough()");
            }
            if (pending.isUnderline() != original.isUnderline()) {
                commands.add("zss_editor.setUnderline()");
            }
            if (pending.getTextcolor() != original.getTextcolor()) {
                commands.add(String.format("zss_editor.setTextColor('%d')", pending.getTextcolor()));
            }
            return commands;
        }
        return null;
    }

    //设置选中高亮状态
    public String applyHighlight(boolean isHighLight) {
        if (pending != null && original != null) {
            pending.setHighlight(isHighLight);
            if (pending.isHighlight() != original.isHighlight()) {
                return String.format("zss_editor.setBackgroundColor('%d')", pending.isHighlight() ? 1 : 0);
            }
        }
        return null;
    }

    // 释放资源
    public void clear() {
        // After clearing, every apply method and getChangedCommands return null until both
        // snapshots are set again.
        original = null;
        pending = null;
    }
}
