/*
 * Backs an expandable list where each MissionListData entry supplies one group header (its
 * MissionGroup) and that group's children (its Attachment list). Views are inflated once and
 * reused through holder objects stored in their tags. Each bind then sets visibility and text
 * according to the mode field and attaches fresh click listeners that capture the attachment and
 * its positions. Those listeners reach the adapter through the static accessors and call the
 * MissionActionListener installed by setActionListener. The caller's list is kept by reference, so
 * any change to it needs a data-set refresh before counts and captured positions match again.
 */
package app.group.listener2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.ImageLoader;

import com.elnoren.misavio.common.model.MissionGroup;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.AttChatCourse;
import com.elnoren.mobile.downloadcenter.ui.SwipeLeftDeleteItem;
import com.elnoren.mobile.misavio.MissionListData;
import com.fanzhou.widget.SlideView;

import java.util.ArrayList;
import java.util.List;

public class MissionExpandableAdapter extends BaseExpandableListAdapter {

				/**
				 * Receiver for move, delete, clone and status taps; it stays null until
				 * setActionListener runs.
				 */
				public MissionActionListener actionListener;
				public SwipeLeftDeleteItem swipeItem;
				/**
				 * Held by reference, not copied; group and child positions index straight into it.
				 */
				public List<MissionListData> missionData;
				public Context context;
				/**
				 * Selects what a child row shows. Mode 0 shows the status button with a fixed
				 * start label. Mode 1 shows the content line and a fixed end label. Any other
				 * value shows content and time instead of the status button, and mode 3 then also
				 * hides content and time.
				 */
				public int mode;

				public MissionExpandableAdapter(List<MissionListData> missionData, Context context, int mode) {
								this.missionData = missionData;
								this.context = context;
								this.mode = mode;
				}

				/**
				 * Static accessor that the click listener classes use to reach this adapter's
				 * action listener.
				 */
				public static MissionActionListener getActionListener(MissionExpandableAdapter adapter) {
                return adapter.actionListener;
				}

				/**
				 * Returns the same field as getActionListener, so both names yield the one
				 * listener.
				 */
				public static MissionActionListener getAttachmentListener(MissionExpandableAdapter adapter) {
                return adapter.actionListener;
				}

				/**
				 * Returns the live list itself, as a raw List, not a copy.
				 */
				public static List getMissionData(MissionExpandableAdapter adapter) {
                return adapter.missionData;
				}

				@Override
				public int getGroupCount() {
                return missionData.size();
				}


				@Override
				public int getChildrenCount(int groupPosition) {
                // The count comes straight from the entry's mission list, so a group with no
                // attachments reports zero children.
                return missionData.get(groupPosition).getMissionList().size();
				}


				@Override
				public Object getGroup(int groupPosition) {
                return missionData.get(groupPosition).getMissionGroup();
				}


				@Override
				public Object getChild(int groupPosition, int childPosition) {
                return missionData.get(groupPosition).getMissionList().get(childPosition);
				}


				/**
				 * Ids are plain positions: a group id equals its group index, and a child id
				 * equals its index within its group, so children of different groups share ids.
				 */
				@Override
				public long getGroupId(int groupPosition) {
                return groupPosition;
				}


				@Override
				public long getChildId(int groupPosition, int childPosition) {
                return childPosition;
				}


				@Override
				public boolean hasStableIds() {
                return true;
				}


				@Override
				public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
                // Reuses the holder from a recycled view's tag, so findViewById runs only when a
                // view is first inflated.
                GroupViewHolder holder;
                if (view == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.mission_item_group, null);
                    holder = new GroupViewHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (GroupViewHolder) view.getTag();
                }
                // getGroup returns the entry's MissionGroup, which is cast back here for binding.
                bindGroupView(holder, isExpanded, (MissionGroup) getGroup(groupPosition), groupPosition);
                return view;
				}

				/**
				 * Hiding the inner container instead of dropping the group keeps group positions
				 * and counts unchanged while the header's content disappears.
				 */
				private void bindGroupView(GroupViewHolder holder, boolean isExpanded, MissionGroup group, int groupPosition) {
                if (isEmptyGroup(groupPosition)) {
                    holder.container.setVisibility(View.GONE);
                } else {
                    holder.container.setVisibility(View.VISIBLE);
                    holder.titleView.setText(group.getName());
                    // Expanded groups show the close drawable and collapsed ones show the open
                    // drawable, set as the left compound drawable of the arrow text view.
                    if (isExpanded) {
                        holder.arrowView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mission_group_close, 0, 0, 0);
                    } else {
                        holder.arrowView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mission_group_open, 0, 0, 0);
                    }
                }
				}

				@Override
				public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
                ChildViewHolder childViewHolder = null;
                if (view == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.group_mission_item, null);
                    childViewHolder = new ChildViewHolder(view);
                    view.setTag(childViewHolder);
                } else {
                    childViewHolder = (ChildViewHolder) view.getTag();
                }
                // Fetched directly rather than through getChild so that it is typed as an
                // Attachment.
                Attachment att = missionData.get(groupPosition).getMissionList().get(childPosition);
                // bindChildView does the full binding, including the row actions; the type 15
                // block that follows sets the same name, icon and mode-dependent fields again.
                bindChildView(att, childViewHolder, groupPosition, childPosition);
                // Only attachments of type 15 read a chat course for title, logo and texts; other
                // types skip this block.
                if (att.getAttachmentType() == 15) {
                    AttChatCourse chatCourse = att.getAtt_chat_course();
                    childViewHolder.nameView.setText(chatCourse.getTypeTitle());
                    ImageLoader.display(context, chatCourse.getLogo(), childViewHolder.iconView);
                    if (mode == 0) {
                        childViewHolder.statusView.setText("开始");
                        childViewHolder.contentView.setVisibility(View.GONE);
                        childViewHolder.timeView.setVisibility(View.GONE);
                    } else if(mode == 1){
                        childViewHolder.contentView.setVisibility(View.VISIBLE);
                        childViewHolder.contentView.setText(chatCourse.getTjTitle());
                        childViewHolder.timeView.setVisibility(View.GONE);
                        childViewHolder.statusView.setText("结束");
                    } else {
                        childViewHolder.contentView.setVisibility(View.VISIBLE);
                        childViewHolder.contentView.setText(chatCourse.getTjTitle());
                        childViewHolder.timeView.setVisibility(View.VISIBLE);
                        childViewHolder.timeView.setText(chatCourse.getStartends());
                        childViewHolder.statusView.setVisibility(View.GONE);
                        if (mode == 3) {
                            childViewHolder.contentView.setVisibility(View.GONE);
                            childViewHolder.timeView.setVisibility(View.GONE);
                        }
                    }
                }
                // Set for every attachment type after binding, so it replaces the status listener
                // that bindChildView installs for type 15 and gives other types one as well.
                childViewHolder.statusView.setOnClickListener(new AttachmentClickListener2(this, att));
                return view;
				}

				@Override
				public boolean isChildSelectable(int groupPosition, int childPosition) {
                return true;
				}

				private void bindChildView(Attachment attachment, ChildViewHolder childViewHolder, int groupPosition, int childPosition) {
                // The transfer view is hidden on every bind, whatever the mode or type.
                childViewHolder.transferView.setVisibility(View.GONE);
                if (attachment.getAttachmentType() == 15) {
                    AttChatCourse chatCourse = attachment.getAtt_chat_course();
                    childViewHolder.nameView.setText(chatCourse.getTypeTitle());
                    ImageLoader.display(context, chatCourse.getLogo(), childViewHolder.iconView);
                    // Unlike the matching block in getChildView, these branches set the status
                    // view visible again in modes 0 and 1, undoing a GONE left on a recycled row.
                    if (mode == 0) {
                        childViewHolder.statusView.setText("开始");
                        childViewHolder.statusView.setVisibility(View.VISIBLE);
                        childViewHolder.contentView.setVisibility(View.GONE);
                        childViewHolder.timeView.setVisibility(View.GONE);
                    } else if(mode == 1) {
                        childViewHolder.contentView.setVisibility(View.VISIBLE);
                        childViewHolder.contentView.setText(chatCourse.getTjTitle());
                        childViewHolder.timeView.setVisibility(View.GONE);
                        childViewHolder.statusView.setVisibility(View.VISIBLE);
                        childViewHolder.statusView.setText("结束");
                    } else {
                        childViewHolder.contentView.setVisibility(View.VISIBLE);
                        childViewHolder.contentView.setText(chatCourse.getTjTitle());
                        childViewHolder.timeView.setVisibility(View.VISIBLE);
                        childViewHolder.timeView.setText(chatCourse.getStartends());
                        childViewHolder.statusView.setVisibility(View.GONE);
                        // Mode 3 starts from the general branch and then hides content and time,
                        // which leaves the name and icon as the row's visible text and image.
                        if (mode == 3) {
                            childViewHolder.contentView.setVisibility(View.GONE);
                            childViewHolder.timeView.setVisibility(View.GONE);
                        }
                    }
                    childViewHolder.statusView.setOnClickListener(new AttachmentClickListener2(this, attachment));
                }
                // Runs for every attachment type, so move, delete and clone are bound even when
                // the type 15 block is skipped.
                bindChildActions(attachment, childViewHolder, groupPosition, childPosition);
				}


				/**
				 * Callbacks for row actions, which the listener classes call through
				 * getActionListener or getAttachmentListener. Because onAttachmentClick defaults
				 * to onStatusClick, an implementation only needs onStatusClick to handle status
				 * taps.
				 */
				public interface MissionActionListener {
                boolean canEdit(Attachment attachment);

                void onDelete(int groupPosition, int childPosition, Attachment attachment);

                void onClone(int groupPosition, int childPosition, Attachment attachment);

                void onTransferClick(Attachment attachment);

                void onStatusClick(Attachment attachment);

                void onMove(Attachment attachment);

                void onGroupAction(MissionGroup group, Attachment attachment);

                /** An attachment's status tap, as the other version of its listener names it. */
                default void onAttachmentClick(Attachment attachment) { onStatusClick(attachment); }

				}

				public void setActionListener(MissionActionListener actionListener) {
                this.actionListener = actionListener;
				}

				private void bindChildActions(Attachment attachment, ChildViewHolder childViewHolder, int groupPosition, int childPosition) {
                // Mode 0 shows move and clone, mode 3 shows move and hides clone, and every other
                // mode hides move and shows clone.
                if (mode == 0 || mode == 3) {
                    childViewHolder.moveView.setVisibility(View.VISIBLE);
                } else {
                    childViewHolder.moveView.setVisibility(View.GONE);
                }
                if (mode == 3) {
                    childViewHolder.cloneView.setVisibility(View.GONE);
                } else {
                    childViewHolder.cloneView.setVisibility(View.VISIBLE);
                }
                // Labels are reset from resources on each bind; the move label comes from the
                // com.fanzhou library's resources instead of this app's.
                childViewHolder.moveView.setText(context.getResources().getString(com.fanzhou.R.string.common_move));
                // Each bind creates new listeners that capture the current group and child
                // positions, so after the list changes the adapter must be refreshed before taps
                // reach the right items.
                childViewHolder.moveView.setOnClickListener(new AttachmentClickListener3(this, groupPosition, attachment));

                childViewHolder.deleteView.setText(context.getResources().getString(R.string.common_delete));
                childViewHolder.deleteView.setOnClickListener(new AttachmentClickListener4(this, groupPosition, childPosition, attachment));

                childViewHolder.cloneView.setText(context.getResources().getString(R.string.mission_clone));
                childViewHolder.cloneView.setOnClickListener(new AttachmentLongClickListener(this, groupPosition, childPosition, attachment));

                // The close() call on SlideView runs on every bind, which matters for recycled views
                // that may have been left swiped.
                if (childViewHolder.itemView instanceof SlideView) {
                    ((SlideView) childViewHolder.itemView).close();
                }
				}

				// A group header is hidden when it is empty, or when it is the only non-empty group and has sort 0
				private boolean isEmptyGroup(int groupPosition) {
                // Trace: with groups A (sort 0, no attachments) and B (sort 2, three attachments),
                // only B is non-empty. A passes the first test and is hidden, while B fails the
                // sort test but has attachments, so it stays visible. The sort test reads the
                // group at this position, which need not be the non-empty one.
                if (missionData != null) {
                    MissionListData missionListData = missionData.get(groupPosition);
                    // countNonEmptyGroups walks the whole list, so each header bind costs one pass
                    // over all groups.
                    if (countNonEmptyGroups(missionData) == 1 && missionListData.getMissionGroup().getSort() == 0) {
                        return true;
                    } else if (missionListData != null && missionListData.getMissionList().isEmpty()) {
                        return true;
                    }
                }
                return false;
				}

				/**
				 * Counts the entries whose mission list is non-null and non-empty; the temporary
				 * list serves only to take its size.
				 */
				private int countNonEmptyGroups(List<MissionListData> missionData) {
                List<MissionListData> dataList = new ArrayList<>();
                for (MissionListData missionListData : missionData) {
                    List<Attachment> attachment = missionListData.getMissionList();
                    if (attachment != null && !attachment.isEmpty()) {
                        dataList.add(missionListData);
                    }
                }
                return dataList.size();
				}


				/**
				 * Caches the header's title, arrow and container views, found once at inflation.
				 */
				public static class GroupViewHolder {

                public TextView titleView;
                public TextView arrowView;
                public View container;

                public GroupViewHolder(View view) {
                    titleView = (TextView) view.findViewById(R.id.tv_group);
                    arrowView = (TextView) view.findViewById(R.id.tv_right_arrow);
                    container = view.findViewById(R.id.item_container);
                }

				}


				/**
				 * Caches the row's views; itemView is kept so that bindChildActions can close a
				 * swiped SlideView row.
				 */
				public static class ChildViewHolder {

                public TextView contentView;
                public TextView nameView;
                public TextView timeView;
                public TextView statusView;
                public TextView transferView;
                public TextView deleteView;
                public TextView moveView;
                public TextView cloneView;
                public ImageView iconView;
                public View itemView;

                public ChildViewHolder(final View itemView) {
                    this.itemView = itemView;
                    contentView = (TextView) itemView.findViewById(R.id.tv_mission_content);
                    nameView = (TextView) itemView.findViewById(R.id.tv_mission_name);
                    timeView = (TextView) itemView.findViewById(R.id.tv_mission_time);
                    iconView = (ImageView) itemView.findViewById(R.id.iv_mission);
                    statusView = (TextView) itemView.findViewById(R.id.iv_status);
                    transferView = (TextView) itemView.findViewById(R.id.tv_tranfer);

                    deleteView = (TextView) itemView.findViewById(R.id.tv_delete);
                    moveView = (TextView) itemView.findViewById(R.id.tv_move);
                    cloneView = (TextView) itemView.findViewById(R.id.tv_clone);
                }

				}

}
