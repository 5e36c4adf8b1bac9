/*
 * Dispatches the option menu for a note item, and each action works on the item at the activity's
 * selected position. Delete only opens a confirmation dialog whose listener removes the item. View
 * opens images in a gallery and other types in a web viewer, pausing a running recording for audio
 * and video. Upload hands the local file to the upload service, and broadcast sends the item as
 * JSON to the broadcast target.
 */
package app.garvotor.listeners;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.activity.ViewImageActivity;
import com.selnevio.garvotor.activity.ViewSourceWebActivity;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.selnevio.garvotor.service.RecorderService;
import com.selnevio.garvotor.service.UploadService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.common.json.JsonUtils;
import app.util.NetworkUtil;
import me.kareluo.ui.OptionMenu;
import me.kareluo.ui.OptionMenuView;

public class RecorderMenuItemListener2 implements OptionMenuView.OnOptionMenuClickListener {
    public final GarvoTorActivity activity;

    public RecorderMenuItemListener2(GarvoTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onOptionMenuClick(int position, OptionMenu item) {
        if (item.getId() == R.id.menu_delete) {
            GarvoTorActivity.showDeleteDialog(activity, new DeleteItemClickListener(this));
        }

        if (item.getId() == R.id.menu_view) {
            // A second tap within the guard's interval is dropped without notice.
            if (!NetworkUtil.isFastClick()) {
                // The selected item's type picks the viewer; a type outside those checked below
                // opens nothing.
                VoiceNoteItem itemInstance = GarvoTorActivity.getNoteItems(activity).get(GarvoTorActivity.getSelectedPosition(activity));
                if (itemInstance.getFileType() == VoiceNoteItem.Type.IMAGE) {
                    List<String> urls = new ArrayList<String>();
                    int current = 0;
                    // The loop starts at index 1, so item 0 is not added to the gallery even when
                    // it is an image.
                    for (int i = 1; i < GarvoTorActivity.getNoteItems(activity).size(); i++) {
                        VoiceNoteItem noteItem = GarvoTorActivity.getNoteItems(activity).get(i);
                        if (noteItem.getFileType() == VoiceNoteItem.Type.IMAGE) {
                            // Prefer the local copy when it still exists
                            if (!TextUtils.isEmpty(noteItem.getLocalFileUrl())) {
                                File file = new File(noteItem.getLocalFileUrl());
                                if (file.exists()) {
                                    urls.add(noteItem.getLocalFileUrl());
                                } else {
                                    urls.add(noteItem.getFileUrl());
                                }
                            } else {
                                urls.add(noteItem.getFileUrl());
                            }
                            // current is the gallery index of the selected image. Example: images
                            // at positions 2, 4 and 5 with 4 selected give three urls and current
                            // 1.
                            if (GarvoTorActivity.getSelectedPosition(activity) == i) {
                                current = urls.size() - 1;
                            }
                        }
                    }
                    Intent intent = new Intent(activity, ViewImageActivity.class);
                    intent.putStringArrayListExtra("images", (ArrayList<String>) urls);
                    intent.putExtra("current", current);
                    activity.startActivity(intent);
                } else if (itemInstance.getFileType() == VoiceNoteItem.Type.DOCUMENT || itemInstance.getFileType() == VoiceNoteItem.Type.OTHER || itemInstance.getFileType() == VoiceNoteItem.Type.VIDEO || itemInstance.getFileType() == VoiceNoteItem.Type.VOICE) {
                    // Pause a running recording before playing media
                    if (itemInstance.getFileType() == VoiceNoteItem.Type.VIDEO || itemInstance.getFileType() == VoiceNoteItem.Type.VOICE) {
                        // Without a bound recorder, nothing is paused and the paused-for-preview
                        // flag keeps its old value.
                        if (null != activity.recorderBinder) {
                            if (activity.recorderBinder.getService().getStatus() == RecorderService.Status.STATUS_START) {
                                // The flag is set true only when this preview pauses a started
                                // recording, and false for any other recorder state.
                                GarvoTorActivity.setPausedForPreview(activity, true);
                                activity.recorderBinder.getService().pauseRecording();
                                GarvoTorActivity.getPauseButton(activity).setVisibility(View.GONE);
                                GarvoTorActivity.getResumeButton(activity).setVisibility(View.VISIBLE);
                            } else {
                                GarvoTorActivity.setPausedForPreview(activity, false);
                            }
                        }
                    }
                    Intent intent = new Intent(activity, ViewSourceWebActivity.class);
                    intent.putExtra("url", itemInstance.getFileUrl());
                    intent.putExtra("title", itemInstance.getFileName());
                    intent.putExtra("resId", itemInstance.getResId());
                    // Started for a result under the activity's view-source request code, so the
                    // viewer's result comes back to the activity under that code.
                    activity.startActivityForResult(intent, GarvoTorActivity.getViewSourceRequestCode());
                }
            }
        }

        if (item.getId() == R.id.menu_upload) {
            VoiceNoteItem itemInstance = GarvoTorActivity.getNoteItems(activity).get(GarvoTorActivity.getSelectedPosition(activity));
            // Upload starts with the current note id, the item id and its local file path, not its
            // remote URL.
            UploadService.startUploadFile(activity, GarvoTorActivity.getNoteId(activity), itemInstance.getId(), itemInstance.getLocalFileUrl());
        }

        if (item.getId() == R.id.menu_broadcast) {
            // Broadcast runs only with a target set and a note mode other than 1; otherwise the
            // tap does nothing.
            if (null != GarvoTorActivity.getBroadcastTarget(activity) && GarvoTorActivity.getNoteMode(activity) != 1) {
                VoiceNoteItem itemInstance = GarvoTorActivity.getNoteItems(activity).get(GarvoTorActivity.getSelectedPosition(activity));
                // The whole item is serialized to JSON as the message, and success shows a toast
                // through BroadcastCallbackListener.
                GarvoTorActivity.getDataSource(activity).sendProductMessage(GarvoTorActivity.getBroadcastTarget(activity), JsonUtils.toJSONString(itemInstance), new BroadcastCallbackListener(this));
            }
        }
        // Returning true marks every tap as handled, including ids that match none of the
        // branches.
        return true;
    }
}
