/*
 * Shows a shared post's media either as one enlarged picture or video cover, sized from its aspect
 * ratio, or as a grid of up to six equal square slots in one or two rows, sometimes beside a video
 * cell. The constructors derive pixel sizes from the screen width, and setChoiceModel can narrow
 * them, so it must run before a bind to matter. onFinishInflate collects the child views into
 * slot-indexed arrays. Every set/bind method then sizes slots, picks visibility, attaches
 * listeners, loads URLs through ImageLoader and sets this view's own height.
 */
package com.elnoren.mobile.note.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.view.ViewFinder;
import app.common.dialog.ConfirmDialogBuilder;
import app.note.listener.ShareLayoutConfirmListener;
import app.note.listener.ShareVideoClickListener;
import app.note.listener.VideoShareClickListener;
import app.note.listener.ShareAttachmentClickListener;
import app.note.listener.ShareAttachmentOpenListener;
import app.note.listener.ShareAttachmentSendListener;
import app.note.listener.ShareAttachmentPlayListener;
import app.note.listener.ShareAttachmentSaveListener;
import app.common.util.ImageLoader;
import app.common.util.DisplayUtils;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.note.NoteImage;
import com.elnoren.mobile.note.bean.AttVideo;
import com.elnoren.mobile.player.attachment.AttachmentVideoActivity;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 分享动态：多图展示
 */
@NBSInstrumented
public class ShareDynamicItemImageLayout extends RelativeLayout {

    // 屏幕宽
    public int screenWidth;
    // 屏幕高
    public int screenHeight;
    // 内容宽度
    public int contentWidth;
    /**
     * Screen width less 95dp. It is set once in initSizes and is not read by any method here.
     */
    public int contentWidthNarrow;
    //选择模式
    public boolean choiceModel;
    /**
     * Base width for the choice* slot sizes: screen width less 30dp from initSizes, or less 57dp
     * after setChoiceModel(true).
     */
    public int choiceWidth;

    // 单张图片最大宽度
    public int maxImageWidth;
    //两个图片时图片尺寸
    public int twoImageSize;
    //三个图片时图片尺寸
    public int threeImageSize;
    //两个图片时图片尺寸
    public int choiceTwoImageSize;
    //三个图片时图片尺寸
    public int choiceThreeImageSize;
    /**
     * Created in each constructor with new Handler(), so it binds to the Looper of the thread that
     * builds the view.
     */
    public Handler handler;
    /**
     * Used only when exactly one picture is shown. Its params are set from the picture's aspect
     * ratio plus 2 px on each axis.
     */
    public ImageView singleImage;
    /**
     * Video cell in slot 0. It serves the video beside images, the lone enlarged video cover, and
     * the first cell of an all-video grid.
     */
    public View videoContainer1;
    public ImageView videoCover1;
    public TextView videoTime1;
    public TextView videoSize1;//视频大小

    /**
     * Containers, covers, time labels and size labels 2 to 6 follow the same pattern as set 1 and
     * are reached by index through the arrays below.
     */
    public View videoContainer2;
    public ImageView videoCover2;
    public TextView videoTime2;
    public TextView videoSize2;

    public View videoContainer3;
    public ImageView videoCover3;
    public TextView videoTime3;
    public TextView videoSize3;

    public View videoContainer4;
    public ImageView videoCover4;
    public TextView videoTime4;
    public TextView videoSize4;

    public View videoContainer5;
    public ImageView videoCover5;
    public TextView videoTime5;
    public TextView videoSize5;

    public View videoContainer6;
    public ImageView videoCover6;
    public TextView videoTime6;
    public TextView videoSize6;

    /**
     * Picture slots 1 to 6. Binds fill them in index order, and setImageList/setTopicImageList
     * fill them from the list in that order.
     */
    public ImageView gridImage1;
    public ImageView gridImage2;
    public ImageView gridImage3;
    public ImageView gridImage4;
    public ImageView gridImage5;
    public ImageView gridImage6;

    /**
     * Parallel arrays built in onFinishInflate. Index i addresses the same slot in each array, and
     * all of them are null until inflation finishes.
     */
    public ImageView[] gridImages;
    public View[] gridContainers;
    public ImageView[] videoCovers;
    public TextView[] videoTimes;
    public TextView[] videoSizes;


    /**
     * Shown by the list setters when there are more than six items. Each bind method instead
     * follows its showMore flag, or uses attachments.size() > 6 in the attachment-only path.
     */
    public ImageView moreImage;

    /**
     * The second row is made VISIBLE only when more than three slots are needed. The first row is
     * hidden only for the single-picture layout.
     */
    public View imagesLayout1;
    public View imagesLayout2;

    /**
     * Substring that loadNoteImage and loadTopicImage replace with a "WxHcQ50" size token.
     */
    public final String originTag = "origin";

    /**
     * initSizes calls getContext(), so it has to run after super(context). Both constructors do
     * the same setup.
     */
    public ShareDynamicItemImageLayout(Context context) {
        super(context);
        handler = new Handler();
        initSizes();
    }

    public ShareDynamicItemImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler();
        initSizes();
    }

    /**
     * Every bind and set method dereferences the fields filled here. None of them may run before
     * inflation completes, or they throw NullPointerException.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        singleImage = (ImageView) ViewFinder.findView(this, R.id.iv_image0);
        videoContainer1 = ViewFinder.findView(this, R.id.rl);
        videoCover1 = (ImageView) ViewFinder.findView(this, R.id.videoCover);
        videoTime1 = (TextView) ViewFinder.findView(this, R.id.tvTime);
        videoSize1 = (TextView) ViewFinder.findView(this, R.id.tvVideoSize);
        videoContainer2 = ViewFinder.findView(this, R.id.rl2);
        videoCover2 = (ImageView) ViewFinder.findView(this, R.id.videoCover2);
        videoTime2 = (TextView) ViewFinder.findView(this, R.id.tvTime2);
        videoSize2 = (TextView) ViewFinder.findView(this, R.id.tvVideoSize2);
        videoContainer3 = ViewFinder.findView(this, R.id.rl3);
        videoCover3 = (ImageView) ViewFinder.findView(this, R.id.videoCover3);
        videoTime3 = (TextView) ViewFinder.findView(this, R.id.tvTime3);
        videoSize3 = (TextView) ViewFinder.findView(this, R.id.tvVideoSize3);
        videoContainer4 = ViewFinder.findView(this, R.id.rl4);
        videoCover4 = (ImageView) ViewFinder.findView(this, R.id.videoCover4);
        videoTime4 = (TextView) ViewFinder.findView(this, R.id.tvTime4);
        videoSize4 = (TextView) ViewFinder.findView(this, R.id.tvVideoSize4);
        videoContainer5 = ViewFinder.findView(this, R.id.rl5);
        videoCover5 = (ImageView) ViewFinder.findView(this, R.id.videoCover5);
        videoTime5 = (TextView) ViewFinder.findView(this, R.id.tvTime5);
        videoSize5 = (TextView) ViewFinder.findView(this, R.id.tvVideoSize5);
        videoContainer6 = ViewFinder.findView(this, R.id.rl6);
        videoCover6 = (ImageView) ViewFinder.findView(this, R.id.videoCover6);
        videoTime6 = (TextView) ViewFinder.findView(this, R.id.tvTime6);
        videoSize6 = (TextView) ViewFinder.findView(this, R.id.tvVideoSize6);
        gridImage1 = (ImageView) ViewFinder.findView(this, R.id.iv_image);
        gridImage2 = (ImageView) ViewFinder.findView(this, R.id.iv_image_2);
        gridImage3 = (ImageView) ViewFinder.findView(this, R.id.iv_image_3);
        gridImage4 = (ImageView) ViewFinder.findView(this, R.id.iv_image_4);
        gridImage5 = (ImageView) ViewFinder.findView(this, R.id.iv_image_5);
        gridImage6 = (ImageView) ViewFinder.findView(this, R.id.iv_image_6);
        imagesLayout1 = ViewFinder.findView(this, R.id.ll_images);
        imagesLayout2 = ViewFinder.findView(this, R.id.ll_images1);
        moreImage = (ImageView) ViewFinder.findView(this, R.id.iv_more);
        // Array order fixes slot numbering. gridImages[0] is gridImage1, and gridContainers[i],
        // videoCovers[i], videoTimes[i] and videoSizes[i] all belong to video cell i+1.
        gridImages = new ImageView[]{gridImage1, gridImage2, gridImage3, gridImage4, gridImage5, gridImage6};
        gridContainers = new View[]{videoContainer1, videoContainer2,
                videoContainer3, videoContainer4, videoContainer5, videoContainer6};
        videoCovers = new ImageView[]{videoCover1, videoCover2,
                videoCover3, videoCover4, videoCover5, videoCover6};
        videoTimes = new TextView[]{videoTime1, videoTime2,
                videoTime3, videoTime4, videoTime5, videoTime6};
        videoSizes = new TextView[]{videoSize1, videoSize2,
                videoSize3, videoSize4, videoSize5, videoSize6};

    }

    /**
     * Pass-through override. All sizing happens in the bind methods through layout params, not
     * during layout or measure.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    //选择模式下缩小多张图片的宽度
    public void setChoiceModel(boolean model) {
        this.choiceModel = model;
        // Only the true case recomputes anything. Passing false stores the flag but keeps the
        // sizes from the last computation, so the narrow sizes persist once set.
        if (model) {
            // For example, at 1080 px wide and 3 px per dp: choiceWidth = 1080 − 171 = 909,
            // maxImageWidth = 1080 − 216 = 864, two-up = (909 − 15) / 2 = 447, three-up = (909 −
            // 30) / 3 = 293.
            choiceWidth = screenWidth - DisplayUtils.dp2px(getContext(), 57f);
            maxImageWidth = screenWidth - DisplayUtils.dp2px(getContext(), 72f);

            choiceTwoImageSize = (choiceWidth - DisplayUtils.dp2px(getContext(), 5f)) / 2;
            choiceThreeImageSize = (choiceWidth - DisplayUtils.dp2px(getContext(), 10f)) / 3;
        }
    }


    /**
     * Fills only the picture grid with the wide twoImageSize/threeImageSize values. It neither
     * resets the video cells nor shows imagesLayout1. A null list changes nothing beyond hiding
     * singleImage.
     */
    public void setImageList(List<NoteImage> images) {
        singleImage.setVisibility(View.GONE);
        if (images != null) {
            int size = images.size();

            // Defaults cover up to three items. More than three switches to two rows and six
            // slots, so an empty list still sizes and hides three slots.
            int line = 1;// 显示的行
            int rowLength = 3;// 显示的图片位置数

            if (size > 3) {
                imagesLayout2.setVisibility(View.VISIBLE);
                line = 2;
                rowLength = 6;
            } else {
                imagesLayout2.setVisibility(View.GONE);
            }

            int imageSize;
            // The column size depends only on the count. Two or fewer items use the two-up size,
            // and three or more use the three-up size, including in two rows.
            if (size > 2) {
                //three images
                imageSize = threeImageSize;
            } else {
                //two images
                imageSize = twoImageSize;
            }

            // Each slot gets params first, then either loadNoteImage makes it VISIBLE or it is set
            // INVISIBLE. Invisible slots keep their square space, so the row width stays fixed.
            for (int i = 0; i < rowLength; i++) {
                ImageView iv = gridImages[i];
                ViewGroup.LayoutParams imgLp = iv.getLayoutParams();
                imgLp.height = imageSize;
                imgLp.width = imageSize;
                iv.setLayoutParams(imgLp);

                // For four items, slots 0 and 1 take images 0 and 1, and slot 2 is blanked. Slots
                // 3 and 4 take images 2 and 3 through index i − 1, and slot 5 computes index 4,
                // which is out of range, so it is hidden. The result is a 2 + 2 layout.
                if (size == 4 && i >= 2) {//四张图片时第一行第三个位置留空
                    if (i == 2) {
                        iv.setVisibility(View.INVISIBLE);
                    } else {
                        int index = i - 1;
                        if (index < images.size()) {
                            NoteImage note = images.get(index);
                            loadNoteImage(iv, note, imgLp.width, imgLp.height);
                        } else {
                            iv.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    if (i < images.size()) {
                        NoteImage note = images.get(i);
                        loadNoteImage(iv, note, imgLp.width, imgLp.height);
                    } else {
                        iv.setVisibility(View.INVISIBLE);
                    }
                }
            }
            // getLayoutParams() is null until this view has been given params by its parent, so
            // this needs the view to be inflated into or added to a parent first.
            ViewGroup.LayoutParams imLp = getLayoutParams();
            if (line == 1) {
                imLp.height = imageSize;
            } else {
                // Two rows of imageSize plus a 5dp gap between them. With a three-up size of 270
                // px at 3 px per dp, the result is 270 × 2 + 15 = 555.
                imLp.height = imageSize * 2 + DisplayUtils.dp2px(getContext(), 5f);
            }
            setLayoutParams(imLp);
            // Only the first six items are ever placed. A seventh and beyond are represented only
            // by the more indicator.
            if (images.size() > 6) {
                moreImage.setVisibility(View.VISIBLE);
            } else {
                moreImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Mirrors setImageList, but uses the choice-mode sizes and loadTopicImage, so setChoiceModel
     * affects this grid and not setImageList's.
     */
    public void setTopicImageList(List<TopicImage> images) {
        singleImage.setVisibility(View.GONE);
        if (images != null) {
            int size = images.size();

            int line = 1;// 显示的行
            int rowLength = 3;// 显示的图片位置数

            if (size > 3) {
                imagesLayout2.setVisibility(View.VISIBLE);
                line = 2;
                rowLength = 6;
            } else {
                imagesLayout2.setVisibility(View.GONE);
            }

            int imageSize;
            if (size > 2) {
                imageSize = choiceThreeImageSize;
            } else {
                imageSize = choiceTwoImageSize;
            }

            for (int i = 0; i < rowLength; i++) {
                ImageView iv = gridImages[i];
                ViewGroup.LayoutParams imgLp = iv.getLayoutParams();
                imgLp.height = imageSize;
                imgLp.width = imageSize;
                iv.setLayoutParams(imgLp);

                if (size == 4 && i >= 2) {//四张图片时第一行第三个位置留空
                    if (i == 2) {
                        iv.setVisibility(View.INVISIBLE);
                    } else {
                        int index = i - 1;
                        if (index < images.size()) {
                            TopicImage note = images.get(index);
                            loadTopicImage(iv, note, imgLp.width, imgLp.height);
                        } else {
                            iv.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    if (i < images.size()) {
                        TopicImage note = images.get(i);
                        loadTopicImage(iv, note, imgLp.width, imgLp.height);
                    } else {
                        iv.setVisibility(View.INVISIBLE);
                    }
                }
            }
            ViewGroup.LayoutParams imLp = getLayoutParams();
            if (line == 1) {
                imLp.height = imageSize;
            } else {
                imLp.height = imageSize * 2 + DisplayUtils.dp2px(getContext(), 5f);
            }
            setLayoutParams(imLp);
            if (images.size() > 6) {
                moreImage.setVisibility(View.VISIBLE);
            } else {
                moreImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * At 1080 px and 3 px per dp: contentWidth = 840, choiceWidth = 990, maxImageWidth = 945.
     */
    private void initSizes() {
        screenWidth = DisplayUtils.getScreenWidth(getContext());
        screenHeight = DisplayUtils.getScreenHeight(getContext());
        contentWidth = screenWidth - DisplayUtils.dp2px(getContext(), 80f);
        contentWidthNarrow = screenWidth - DisplayUtils.dp2px(getContext(), 95f);
        choiceWidth = screenWidth - DisplayUtils.dp2px(getContext(), 30f);
        maxImageWidth = screenWidth - DisplayUtils.dp2px(getContext(), 45f);

        // Continuing that example: two-up = (840 − 15) / 2 = 412 and three-up = (840 − 30) / 3 =
        // 270; the choice values are (990 − 15) / 2 = 487 and (990 − 30) / 3 = 320. Integer
        // division drops the fraction.
        twoImageSize = (contentWidth - DisplayUtils.dp2px(getContext(), 5f)) / 2;
        threeImageSize = (contentWidth - DisplayUtils.dp2px(getContext(), 10f)) / 3;
        choiceTwoImageSize = (choiceWidth - DisplayUtils.dp2px(getContext(), 5f)) / 2;
        choiceThreeImageSize = (choiceWidth - DisplayUtils.dp2px(getContext(), 10f)) / 3;
    }

    /**
     * Picks one of four layouts: single picture, picture grid with an optional leading video cell,
     * single enlarged video cover, or an all-video grid. Only the first attachment is used when
     * pictures are present.
     */
    public void bindTopicAndAttachments(List<TopicImage> topicImages, List<Attachment> attachments, boolean showMore) {
        // Every slot is hidden and every listener is cleared first. A re-bound view therefore
        // never keeps a previous post's cells or click targets, and later steps only need to
        // switch on what they use.
        videoContainer1.setVisibility(View.GONE);
        videoContainer1.setOnClickListener(null);
        videoContainer2.setVisibility(View.GONE);
        videoContainer2.setOnClickListener(null);
        videoContainer3.setVisibility(View.GONE);
        videoContainer3.setOnClickListener(null);
        videoContainer4.setVisibility(View.GONE);
        videoContainer4.setOnClickListener(null);
        videoContainer5.setVisibility(View.GONE);
        videoContainer5.setOnClickListener(null);
        videoContainer6.setVisibility(View.GONE);
        videoContainer6.setOnClickListener(null);
        singleImage.setVisibility(View.GONE);
        gridImage1.setVisibility(View.GONE);
        gridImage2.setVisibility(View.GONE);
        gridImage3.setVisibility(View.GONE);
        gridImage4.setVisibility(View.GONE);
        gridImage5.setVisibility(View.GONE);
        gridImage6.setVisibility(View.GONE);
        // Any non-empty attachment list counts as a video. No attachment type is checked in this
        // method.
        boolean hasVideo = attachments != null && !attachments.isEmpty();
        if (topicImages != null && topicImages.size() > 0) {
            int size = topicImages.size();
            //计算当前显示的总数据个数(包括视频)
            if (hasVideo) {
                // The video takes one slot and the total is capped at three, so with a video the
                // grid never reaches two rows. For example, 1 picture + video gives 2 and 5
                // pictures + video gives 3.
                size += 1;
                size = size > 3 ? 3 : size;
            }
            // This size is reached only when there is one picture and no video, because a video
            // always raises the count to at least two.
            if (size == 1) {
                singleImage.setVisibility(View.VISIBLE);
                imagesLayout2.setVisibility(View.GONE);
                imagesLayout1.setVisibility(View.GONE);
                TopicImage topicImage = topicImages.get(0);
                int imgW = topicImage.getWidth();
                int imgH = topicImage.getHeight();
                int imageWidth = 0;
                int imageHeight = 0;
                ViewGroup.LayoutParams lp = singleImage.getLayoutParams();
                // At 1080 px wide, a square picture becomes 648 × 648. A 600 × 800 portrait gets
                // height 702 and width 600 × 702 / 800 = 526, raised to the 540 floor. A 1200 ×
                // 600 landscape gets height 540 and width 1080, capped at maxImageWidth.
                if (imgW == imgH) {
                    //长宽相等
                    imageWidth = (int) (screenWidth * 0.6);
                    imageHeight = imageWidth;
                } else if (imgH > imgW) {
                    //竖直长方形
                    //先保证高度再确定宽度
                    imageHeight = (int) (screenWidth * 0.65);
                    imageWidth = imgW * imageHeight / imgH;
                    if (imageWidth <= screenWidth * 0.5) {
                        imageWidth = (int) (screenWidth * 0.5);
                    }
                } else if (imgW > imgH) {
                    //水平长方形
                    //先保证宽度再确定高度
                    imageHeight = (int) (screenWidth * 0.5);
                    imageWidth = imgW * imageHeight / imgH;
                    if (imageWidth <= 0) {
                        imageWidth = 1;
                    }
                    if (imageWidth > maxImageWidth) {
                        imageWidth = maxImageWidth;
                    }
                }
                // The view is made 2 px larger than the size the image is loaded at on each axis,
                // and this view's height follows that padded value.
                lp.width = imageWidth + 2;
                lp.height = imageHeight + 2;
                singleImage.setLayoutParams(lp);
                loadTopicImage(singleImage, topicImage, imageWidth, imageHeight);
                ViewGroup.LayoutParams lpParent = getLayoutParams();
                lpParent.height = lp.height;
            } else {
                singleImage.setVisibility(View.GONE);
                imagesLayout1.setVisibility(View.VISIBLE);
                int line = 1;// 显示的行
                int rowLength = 3;// 显示的图片位置数

                if (size > 3) {
                    imagesLayout2.setVisibility(View.VISIBLE);
                    line = 2;
                    rowLength = 6;
                } else {
                    imagesLayout2.setVisibility(View.GONE);
                }

                int imageSize;
                // The GONE set here sticks only for slots the loop below never reaches. With a
                // video, rowLength drops to size − 1, so gridImage3 stays GONE. Without one, the
                // loop turns an empty slot 2 INVISIBLE instead.
                if (size > 2) {
                    imageSize = choiceThreeImageSize;
                    gridImage3.setVisibility(View.GONE);
                } else {
                    imageSize = choiceTwoImageSize;
                    gridImage2.setVisibility(View.GONE);
                    gridImage3.setVisibility(View.GONE);
                }
                // The first attachment's video fills container 1 at the same square size as the
                // picture cells, and its cover is loaded at that size.
                if (hasVideo) {
                    videoContainer1.setVisibility(View.VISIBLE);
                    Attachment attachment = attachments.get(0);
                    final AttVideo attVideo = attachment.getAtt_video();
                    videoContainer1.setOnClickListener(new ShareAttachmentOpenListener(this, attVideo, attachment));
                    ViewGroup.LayoutParams coverLp = videoCover1.getLayoutParams();
                    coverLp.height = imageSize;
                    coverLp.width = imageSize;
                    ViewGroup.LayoutParams lp1 = videoContainer1.getLayoutParams();
                    lp1.width = imageSize;
                    lp1.height = imageSize;
                    // Pictures fill gridImages from index 0 and stop one short of the total. For
                    // example, 5 pictures + video gives size 3 and rowLength 2, so only pictures 0
                    // and 1 are shown.
                    rowLength = size - 1;//留出位置给视频
                    videoTime1.setText(formatDuration(attVideo));
                    videoSize1.setText(formatFileSize(attVideo.getFileLength()));
                    ImageLoader.loadImage(getContext(),
                            attVideo.getCoverUrl(),
                            videoCover1,
                            R.drawable.bg_img_default,
                            R.drawable.bg_img_default, imageSize, imageSize);
                }

                for (int i = 0; i < rowLength; i++) {
                    ImageView iv = gridImages[i];
                    ViewGroup.LayoutParams imgLp = iv.getLayoutParams();
                    imgLp.height = imageSize;
                    imgLp.width = imageSize;
                    iv.setLayoutParams(imgLp);

                    // This four-item spacing applies only without a video, since a video caps size
                    // at 3.
                    if (size == 4 && i >= 2) {//四张图片时第一行第三个位置留空
                        if (i == 2) {
                            iv.setVisibility(View.INVISIBLE);
                        } else {
                            int index = i - 1;
                            if (index < topicImages.size()) {
                                TopicImage note = topicImages.get(index);
                                loadTopicImage(iv, note, imgLp.width, imgLp.height);
                            } else {
                                iv.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else {
                        if (i < topicImages.size()) {
                            TopicImage note = topicImages.get(i);
                            loadTopicImage(iv, note, imgLp.width, imgLp.height);
                        } else {
                            iv.setVisibility(View.INVISIBLE);
                        }
                    }
                }

                // Height is written straight onto the existing params object. The single-picture
                // branch above does the same with the padded picture height.
                ViewGroup.LayoutParams innerLp = getLayoutParams();
                if (line == 1) {
                    innerLp.height = imageSize;
                } else {
                    innerLp.height = imageSize * 2 + DisplayUtils.dp2px(getContext(), 5f);
                }
            }

            // In the picture branches the caller decides the more indicator, whatever the number
            // of pictures or attachments.
            if (showMore) {
                moreImage.setVisibility(View.VISIBLE);
            } else {
                moreImage.setVisibility(View.GONE);
            }
        } else {
            singleImage.setVisibility(View.GONE);
            // When there are no pictures, attachments alone decide the layout. With neither
            // pictures nor attachments everything stays hidden from the reset above, and moreImage
            // is left as it was.
            if (attachments != null && attachments.size() > 0) {
                int size = attachments.size();
                int line = 1;// 显示的行
                int rowLength = 3;// 显示的图片位置数
                // A lone attachment is shown as one enlarged cover in container 1, sized like the
                // single picture but from dimensions carried in its cover URL.
                if (size == 1) {
                    Attachment att = attachments.get(0);
                    AttVideo attVideo = att.getAtt_video();
                    String url = attVideo.getCoverUrl();
                    int width, height;
                    // The cover size is read from the rw and rh query parameters. Integer.parseInt
                    // throws NumberFormatException if either is present but not a whole number.
                    String coverRh = Uri.parse(url).getQueryParameter("rh");
                    String coverRw = Uri.parse(url).getQueryParameter("rw");
                    // A missing parameter, or a zero value, falls back to 720 × 1280. At 1080 px
                    // that is portrait: height 702, width 720 × 702 / 1280 = 394, raised to 540.
                    if (!TextUtils.isEmpty(coverRw) && !TextUtils.isEmpty(coverRh)) {
                        width = Integer.parseInt(coverRw);
                        height = Integer.parseInt(coverRh);
                        width = width == 0 ? 720 : width;
                        height = height == 0 ? 1280 : height;
                    } else {
                        width = 720;
                        height = 1280;
                    }
                    // 展示图片的宽高
                    int imageWidth = 0, imageHeight = 0;
                    if (width == height) {
                        //长宽相等
                        imageWidth = (int) (screenWidth * 0.6);
                        imageHeight = imageWidth;
                    } else if (height > width) {
                        //竖直长方形
                        //先保证高度再确定宽度
                        imageHeight = (int) (screenWidth * 0.65);
                        imageWidth = width * imageHeight / height;
                        if (imageWidth <= screenWidth * 0.5) {
                            imageWidth = (int) (screenWidth * 0.5);
                        }
                    } else if (width > height) {
                        //水平长方形
                        //先保证宽度再确定高度
                        imageHeight = (int) (screenWidth * 0.5);
                        imageWidth = width * imageHeight / height;
                        if (imageWidth <= 0) {
                            imageWidth = 1;
                        }
                        if (imageWidth > maxImageWidth) {
                            imageWidth = maxImageWidth;
                        }
                    }

                    imagesLayout2.setVisibility(View.GONE);
                    gridImage1.setVisibility(View.GONE);
                    gridImage2.setVisibility(View.GONE);
                    gridImage3.setVisibility(View.GONE);
                    imagesLayout1.setVisibility(View.VISIBLE);
                    videoTime1.setText(formatDuration(attVideo));
                    videoContainer1.setVisibility(View.VISIBLE);
                    videoContainer1.setOnClickListener(new ShareAttachmentPlayListener(this, attVideo, att));
                    videoSize1.setText(formatFileSize(attVideo.getFileLength()));
                    ViewGroup.LayoutParams lp = videoCover1.getLayoutParams();
                    lp.height = imageHeight;
                    lp.width = imageWidth;
                    ViewGroup.LayoutParams lp1 = videoContainer1.getLayoutParams();
                    lp1.width = imageWidth;
                    lp1.height = imageHeight;

                    // This layout's height is the cover height plus 2 px. With the default 720 ×
                    // 1280 cover at 1080 px wide, that gives 704.
                    getLayoutParams().height = lp.height + 2;
                    ImageLoader.loadImage(getContext(),
                            attVideo.getCoverUrl(),
                            videoCover1,
                            R.drawable.bg_img_default,
                            R.drawable.bg_img_default, imageWidth, imageHeight);
                } else {
                    // Two to six attachments fill the video cells directly, using the same one- or
                    // two-row rules and choice sizes as the picture grid.
                    imagesLayout1.setVisibility(View.VISIBLE);
                    if (size > 3) {
                        imagesLayout2.setVisibility(View.VISIBLE);
                        line = 2;
                        rowLength = 6;
                    } else {
                        imagesLayout2.setVisibility(View.GONE);
                    }

                    int imageSize;
                    // As with the picture grid, these GONE settings hold only where the loop does
                    // not later set the same container INVISIBLE or VISIBLE.
                    if (size > 2) {
                        imageSize = choiceThreeImageSize;
                        videoContainer3.setVisibility(View.GONE);
                    } else {
                        imageSize = choiceTwoImageSize;
                        videoContainer2.setVisibility(View.GONE);
                        videoContainer3.setVisibility(View.GONE);
                    }

                    // Each container and its cover get the square size. The cover is loaded with
                    // the attachment's cover URL, and the overlay shows formatted length and size.
                    for (int i = 0; i < rowLength; i++) {
                        View iv = gridContainers[i];
                        ViewGroup.LayoutParams imgLp = iv.getLayoutParams();
                        imgLp.height = imageSize;
                        imgLp.width = imageSize;
                        iv.setLayoutParams(imgLp);

                        // Four attachments give attachments 0 and 1 in slots 0 and 1, a blank slot
                        // 2, attachments 2 and 3 in slots 3 and 4, and slot 5 hidden.
                        if (size == 4 && i >= 2) {//四个视频时第一行第三个位置留空
                            if (i == 2) {
                                iv.setVisibility(View.INVISIBLE);
                                // Blank cells get their listener removed so an invisible cell
                                // cannot keep a click handler from an earlier bind. Slot 5 in the
                                // four-item case relies on the reset at the top.
                                iv.setOnClickListener(null);
                            } else {
                                int index = i - 1;
                                if (attachments != null && index < attachments.size()) {
                                    iv.setVisibility(View.VISIBLE);
                                    Attachment att = attachments.get(index);
                                    AttVideo attVideo = att.getAtt_video();
                                    // In the four-item layout the shifted cells get a
                                    // ShareAttachmentSendListener. Every other filled cell in this
                                    // grid gets a ShareAttachmentSaveListener.
                                    iv.setOnClickListener(new ShareAttachmentSendListener(this, attVideo, att));
                                    ViewGroup.LayoutParams coverLp = videoCovers[i].getLayoutParams();
                                    coverLp.height = imageSize;
                                    coverLp.width = imageSize;
                                    videoTimes[i].setText(formatDuration(attVideo));
                                    videoSizes[i].setText(formatFileSize(attVideo.getFileLength()));
                                    ImageLoader.loadImage(getContext(),
                                            attVideo.getCoverUrl(),
                                            videoCovers[i],
                                            R.drawable.bg_img_default,
                                            R.drawable.bg_img_default, imageSize, imageSize);
                                } else {
                                    iv.setVisibility(View.INVISIBLE);
                                }
                            }
                        } else {
                            if (attachments != null && i < attachments.size()) {
                                iv.setVisibility(View.VISIBLE);
                                Attachment att = attachments.get(i);
                                AttVideo attVideo = att.getAtt_video();
                                iv.setOnClickListener(new ShareAttachmentSaveListener(this, attVideo, att));
                                ViewGroup.LayoutParams coverLp = videoCovers[i].getLayoutParams();
                                coverLp.height = imageSize;
                                coverLp.width = imageSize;
                                videoTimes[i].setText(formatDuration(attVideo));
                                videoSizes[i].setText(formatFileSize(attVideo.getFileLength()));
                                ImageLoader.loadImage(getContext(),
                                        attVideo.getCoverUrl(),
                                        videoCovers[i],
                                        R.drawable.bg_img_default,
                                        R.drawable.bg_img_default, imageSize, imageSize);
                            } else {
                                iv.setVisibility(View.INVISIBLE);
                                iv.setOnClickListener(null);
                            }
                        }
                    }

                    ViewGroup.LayoutParams innerLp = getLayoutParams();
                    if (line == 1) {
                        innerLp.height = imageSize;
                    } else {
                        innerLp.height = imageSize * 2 + DisplayUtils.dp2px(getContext(), 5f);
                    }
                }

                // In the attachment-only path the showMore flag is ignored, and the indicator
                // appears only for more than six attachments.
                if (attachments.size() > 6) {
                    moreImage.setVisibility(View.VISIBLE);
                } else {
                    moreImage.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * （无WIFI）显示弹框
     */
    private void showNoWifiDialog(Attachment attachment) {
        // Builds a confirm dialog whose negative button has no listener. The positive button hands
        // this layout and the attachment to ShareLayoutConfirmListener.
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(getContext());
        builder.setMessage(R.string.comment_no_wifi_message_without_size);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.continuation, new ShareLayoutConfirmListener(this, attachment));
        builder.show();
    }

    /**
     * 读书笔记：显示图片和视频附件
     */
    public void bindNoteMedia(List<NoteImage> imageList, final Attachment attachment, boolean showMore) {
        // Takes at most one attachment and treats it as a video only when its attachment type is
        // 29. Only container 1 is reset here, and other slots keep earlier state unless a branch
        // below changes them.
        boolean hasVideo = false;
        if (attachment != null && attachment.getAttachmentType() == 29) {
            videoContainer1.setVisibility(View.VISIBLE);
            final AttVideo attVideo = attachment.getAtt_video();
            // The click listener is set before the layout is chosen and stays set in every branch
            // that shows container 1.
            videoContainer1.setOnClickListener(new VideoShareClickListener(this, attVideo, attachment));
            hasVideo = true;
        } else {
            videoContainer1.setVisibility(View.GONE);
            videoContainer1.setOnClickListener(null);
        }

        // Pictures take priority. The video is merged into the grid count exactly as in
        // bindTopicAndAttachments.
        if (imageList != null && imageList.size() > 0) {
            int size = imageList.size();
            //计算当前显示的总数据个数(包括视频)
            if (hasVideo) {
                size += 1;
                size = size > 3 ? 3 : size;
            }
            if (size == 1) {
                singleImage.setVisibility(View.VISIBLE);
                imagesLayout2.setVisibility(View.GONE);
                imagesLayout1.setVisibility(View.GONE);
                NoteImage note = imageList.get(0);
                int imgW = note.getWidth();
                int imgH = note.getHeight();
                int imageWidth = 0;
                int imageHeight = 0;
                ViewGroup.LayoutParams lp = singleImage.getLayoutParams();

                // When a local picture has no stored size (both zero), its bounds are read from
                // the file and written back into the NoteImage, so a later bind reuses them.
                if (imgW == 0 && imgH == 0 && !TextUtils.isEmpty(note.getLocalPath())) {
                    loadImageSize(note);
                    imgW = note.getWidth();
                    imgH = note.getHeight();
                }
                if (imgW == imgH) {
                    //长宽相等
                    imageWidth = (int) (screenWidth * 0.6);
                    imageHeight = imageWidth;
                } else if (imgH > imgW) {
                    //竖直长方形
                    //先保证高度再确定宽度
                    imageHeight = (int) (screenWidth * 0.65);
                    imageWidth = imgW * imageHeight / imgH;
                    if (imageWidth <= screenWidth * 0.5) {
                        imageWidth = (int) (screenWidth * 0.5);
                    }
                } else if (imgW > imgH) {
                    //水平长方形
                    //先保证宽度再确定高度
                    imageHeight = (int) (screenWidth * 0.5);
                    imageWidth = imgW * imageHeight / imgH;
                    if (imageWidth <= 0) {
                        imageWidth = 1;
                    }
                    if (imageWidth > maxImageWidth) {
                        imageWidth = maxImageWidth;
                    }
                }
                lp.width = imageWidth + 2;
                lp.height = imageHeight + 2;
                singleImage.setLayoutParams(lp);
                loadNoteImage(singleImage, note, imageWidth, imageHeight);
                ViewGroup.LayoutParams lpParent = getLayoutParams();
                lpParent.height = lp.height;
            } else {
                singleImage.setVisibility(View.GONE);
                imagesLayout1.setVisibility(View.VISIBLE);
                int line = 1;// 显示的行
                int rowLength = 3;// 显示的图片位置数

                if (size > 3) {
                    line = 2;
                    rowLength = 6;
                    imagesLayout2.setVisibility(View.VISIBLE);
                } else {
                    imagesLayout2.setVisibility(View.GONE);
                }

                int imageSize;
                if (size > 2) {
                    imageSize = choiceThreeImageSize;
                    gridImage3.setVisibility(View.GONE);
                } else {
                    imageSize = choiceTwoImageSize;
                    gridImage2.setVisibility(View.GONE);
                    gridImage3.setVisibility(View.GONE);
                }
                // The video cell is sized like a picture cell, and it leaves one fewer slot for
                // pictures.
                if (hasVideo) {
                    final AttVideo attVideo = attachment.getAtt_video();
                    ViewGroup.LayoutParams coverLp = videoCover1.getLayoutParams();
                    coverLp.height = imageSize;
                    coverLp.width = imageSize;
                    ViewGroup.LayoutParams lp1 = videoContainer1.getLayoutParams();
                    lp1.width = imageSize;
                    lp1.height = imageSize;
                    rowLength = size - 1;//留出位置给视频
                    videoTime1.setText(formatDuration(attVideo));
                    videoSize1.setText(formatFileSize(attVideo.getFileLength()));
                    ImageLoader.loadImage(getContext(),
                            attVideo.getCoverUrl(),
                            videoCover1,
                            R.drawable.bg_img_default,
                            R.drawable.bg_img_default, imageSize, imageSize);
                }

                for (int i = 0; i < rowLength; i++) {
                    ImageView iv = gridImages[i];
                    ViewGroup.LayoutParams imgLp = iv.getLayoutParams();
                    imgLp.height = imageSize;
                    imgLp.width = imageSize;
                    iv.setLayoutParams(imgLp);

                    if (size == 4 && i >= 2) {//四张图片时第一行第三个位置留空
                        if (i == 2) {
                            iv.setVisibility(View.INVISIBLE);
                        } else {
                            int index = i - 1;
                            if (index < imageList.size()) {
                                NoteImage note = imageList.get(index);
                                loadNoteImage(iv, note, imgLp.width, imgLp.height);
                            } else {
                                iv.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else {
                        if (i < imageList.size()) {
                            NoteImage note = imageList.get(i);
                            loadNoteImage(iv, note, imgLp.width, imgLp.height);
                        } else {
                            iv.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                ViewGroup.LayoutParams innerLp = getLayoutParams();
                if (line == 1) {
                    innerLp.height = imageSize;
                } else {
                    innerLp.height = imageSize * 2 + DisplayUtils.dp2px(getContext(), 5f);
                }
            }

            if (showMore) {
                moreImage.setVisibility(View.VISIBLE);
            } else {
                moreImage.setVisibility(View.GONE);
            }
        } else {
            // With no pictures the lone video uses the enlarged-cover layout. With no video
            // either, only the more indicator is changed.
            if (hasVideo) {
                final AttVideo attVideo = attachment.getAtt_video();
                String url = attVideo.getCoverUrl();
                int width, height;
                String coverRh = Uri.parse(url).getQueryParameter("rh");
                String coverRw = Uri.parse(url).getQueryParameter("rw");
                if (!TextUtils.isEmpty(coverRw) && !TextUtils.isEmpty(coverRh)) {
                    width = Integer.parseInt(coverRw);
                    height = Integer.parseInt(coverRh);
                    width = width == 0 ? 720 : width;
                    height = height == 0 ? 1280 : height;
                } else {
                    width = 720;
                    height = 1280;
                }
                // 展示图片的宽高
                int imageWidth = 0, imageHeight = 0;
                if (width == height) {
                    //长宽相等
                    imageWidth = (int) (screenWidth * 0.6);
                    imageHeight = imageWidth;
                } else if (height > width) {
                    //竖直长方形
                    //先保证高度再确定宽度
                    imageHeight = (int) (screenWidth * 0.65);
                    imageWidth = width * imageHeight / height;
                    if (imageWidth <= screenWidth * 0.5) {
                        imageWidth = (int) (screenWidth * 0.5);
                    }
                } else if (width > height) {
                    //水平长方形
                    //先保证宽度再确定高度
                    imageHeight = (int) (screenWidth * 0.5);
                    imageWidth = width * imageHeight / height;
                    if (imageWidth <= 0) {
                        imageWidth = 1;
                    }
                    if (imageWidth > maxImageWidth) {
                        imageWidth = maxImageWidth;
                    }
                }

                singleImage.setVisibility(View.GONE);
                imagesLayout2.setVisibility(View.GONE);
                gridImage1.setVisibility(View.GONE);
                gridImage2.setVisibility(View.GONE);
                gridImage3.setVisibility(View.GONE);
                imagesLayout1.setVisibility(View.VISIBLE);
                videoTime1.setText(formatDuration(attVideo));
                videoSize1.setText(formatFileSize(attVideo.getFileLength()));
                ViewGroup.LayoutParams lp = videoCover1.getLayoutParams();
                lp.height = imageHeight;
                lp.width = imageWidth;
                ViewGroup.LayoutParams lp1 = videoContainer1.getLayoutParams();
                lp1.width = imageWidth;
                lp1.height = imageHeight;

                getLayoutParams().height = lp.height + 2;
                ImageLoader.loadImage(getContext(), attVideo.getCoverUrl(), videoCover1, R.drawable.bg_img_default, R.drawable.bg_img_default, imageWidth, imageHeight);
            }
            // The more indicator is always hidden when there are no pictures, whatever showMore
            // says.
            moreImage.setVisibility(View.GONE);
        }
    }

    /**
     * 显示图片和视频
     */
    public void bindNoteImages(List<NoteImage> images, List<Attachment> attachments, boolean showMore) {
        // Same layout rules as bindTopicAndAttachments for NoteImage lists. It also recovers
        // missing sizes of local files and uses different click listeners.
        videoContainer1.setVisibility(View.GONE);
        videoContainer1.setOnClickListener(null);
        videoContainer2.setVisibility(View.GONE);
        videoContainer2.setOnClickListener(null);
        videoContainer3.setVisibility(View.GONE);
        videoContainer3.setOnClickListener(null);
        videoContainer4.setVisibility(View.GONE);
        videoContainer4.setOnClickListener(null);
        videoContainer5.setVisibility(View.GONE);
        videoContainer5.setOnClickListener(null);
        videoContainer6.setVisibility(View.GONE);
        videoContainer6.setOnClickListener(null);
        singleImage.setVisibility(View.GONE);
        gridImage1.setVisibility(View.GONE);
        gridImage2.setVisibility(View.GONE);
        gridImage3.setVisibility(View.GONE);
        gridImage4.setVisibility(View.GONE);
        gridImage5.setVisibility(View.GONE);
        gridImage6.setVisibility(View.GONE);
        // As in the topic version, any non-empty attachment list counts as a video, and only its
        // first entry is used when pictures exist.
        boolean hasVideo = attachments != null && !attachments.isEmpty();
        if (images != null && images.size() > 0) {
            int size = images.size();
            //计算当前显示的总数据个数(包括视频)
            if (hasVideo) {
                size += 1;
                size = size > 3 ? 3 : size;
            }
            if (size == 1) {
                singleImage.setVisibility(View.VISIBLE);
                imagesLayout2.setVisibility(View.GONE);
                imagesLayout1.setVisibility(View.GONE);
                NoteImage note = images.get(0);
                int imgW = note.getWidth();
                int imgH = note.getHeight();
                int imageWidth = 0;
                int imageHeight = 0;
                ViewGroup.LayoutParams lp = singleImage.getLayoutParams();
                // A failed bounds decode leaves both dimensions at −1, which takes the square
                // branch below and shows the picture at 60% of the screen width.
                if (imgW == 0 && imgH == 0 && !TextUtils.isEmpty(note.getLocalPath())) {
                    loadImageSize(note);
                    imgW = note.getWidth();
                    imgH = note.getHeight();

                }
                if (imgW == imgH) {
                    //长宽相等
                    imageWidth = (int) (screenWidth * 0.6);
                    imageHeight = imageWidth;
                } else if (imgH > imgW) {
                    //竖直长方形
                    //先保证高度再确定宽度
                    imageHeight = (int) (screenWidth * 0.65);
                    imageWidth = imgW * imageHeight / imgH;
                    if (imageWidth <= screenWidth * 0.5) {
                        imageWidth = (int) (screenWidth * 0.5);
                    }
                } else if (imgW > imgH) {
                    //水平长方形
                    //先保证宽度再确定高度
                    imageHeight = (int) (screenWidth * 0.5);
                    imageWidth = imgW * imageHeight / imgH;
                    if (imageWidth <= 0) {
                        imageWidth = 1;
                    }
                    if (imageWidth > maxImageWidth) {
                        imageWidth = maxImageWidth;
                    }
                }
                lp.width = imageWidth + 2;
                lp.height = imageHeight + 2;
                singleImage.setLayoutParams(lp);
                loadNoteImage(singleImage, note, imageWidth, imageHeight);
                ViewGroup.LayoutParams lpParent = getLayoutParams();
                lpParent.height = lp.height;
            } else {
                singleImage.setVisibility(View.GONE);
                imagesLayout1.setVisibility(View.VISIBLE);
                int line = 1;// 显示的行
                int rowLength = 3;// 显示的图片位置数
                if (size > 3) {
                    imagesLayout2.setVisibility(View.VISIBLE);
                    line = 2;
                    rowLength = 6;
                } else {
                    imagesLayout2.setVisibility(View.GONE);
                }

                int imageSize;
                if (size > 2) {
                    imageSize = choiceThreeImageSize;
                    gridImage3.setVisibility(View.GONE);
                } else {
                    imageSize = choiceTwoImageSize;
                    gridImage2.setVisibility(View.GONE);
                    gridImage3.setVisibility(View.GONE);
                }

                // The first attachment becomes the video cell at picture-cell size.
                if (hasVideo) {
                    videoContainer1.setVisibility(View.VISIBLE);
                    final Attachment attachment = attachments.get(0);
                    final AttVideo attVideo = attachment.getAtt_video();
                    // The picture grid's video cell uses ShareVideoClickListener.
                    videoContainer1.setOnClickListener(new ShareVideoClickListener(this, attVideo, attachment));
                    ViewGroup.LayoutParams coverLp = videoCover1.getLayoutParams();
                    coverLp.height = imageSize;
                    coverLp.width = imageSize;
                    ViewGroup.LayoutParams lp1 = videoContainer1.getLayoutParams();
                    lp1.width = imageSize;
                    lp1.height = imageSize;
                    rowLength = size - 1;//留出位置给视频
                    videoTime1.setText(formatDuration(attVideo));
                    videoSize1.setText(formatFileSize(attVideo.getFileLength()));
                    ImageLoader.loadImage(getContext(),
                            attVideo.getCoverUrl(),
                            videoCover1,
                            R.drawable.bg_img_default,
                            R.drawable.bg_img_default, imageSize, imageSize);
                }

                for (int i = 0; i < rowLength; i++) {
                    ImageView iv = gridImages[i];
                    ViewGroup.LayoutParams imgLp = iv.getLayoutParams();
                    imgLp.height = imageSize;
                    imgLp.width = imageSize;
                    iv.setLayoutParams(imgLp);

                    if (size == 4 && i >= 2) {//四张图片时第一行第三个位置留空
                        if (i == 2) {
                            iv.setVisibility(View.INVISIBLE);
                        } else {
                            int index = i - 1;
                            if (index < images.size()) {
                                NoteImage note = images.get(index);
                                loadNoteImage(iv, note, imgLp.width, imgLp.height);
                            } else {
                                iv.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else {
                        if (i < images.size()) {
                            NoteImage note = images.get(i);
                            loadNoteImage(iv, note, imgLp.width, imgLp.height);
                        } else {
                            iv.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                ViewGroup.LayoutParams innerLp = getLayoutParams();
                if (line == 1) {
                    innerLp.height = imageSize;
                } else {
                    innerLp.height = imageSize * 2 + DisplayUtils.dp2px(getContext(), 5f);
                }
            }

            if (showMore) {
                moreImage.setVisibility(View.VISIBLE);
            } else {
                moreImage.setVisibility(View.GONE);
            }
        } else {
            singleImage.setVisibility(View.GONE);
            // Attachment-only path. One attachment gets the enlarged cover, and two to six get
            // square video cells.
            if (attachments != null && attachments.size() > 0) {
                int size = attachments.size();

                int line = 1;// 显示的行
                int rowLength = 3;// 显示的图片位置数
                if (size == 1) {
                    Attachment att = attachments.get(0);
                    AttVideo attVideo = att.getAtt_video();
                    String url = attVideo.getCoverUrl();
                    int width, height;
                    String coverRh = Uri.parse(url).getQueryParameter("rh");
                    String coverRw = Uri.parse(url).getQueryParameter("rw");
                    // Both rw and rh must be non-empty to be used. A zero in either is replaced
                    // independently, so rw=0&rh=500 becomes 720 × 500.
                    if (!TextUtils.isEmpty(coverRw) && !TextUtils.isEmpty(coverRh)) {
                        width = Integer.parseInt(coverRw);
                        height = Integer.parseInt(coverRh);
                        width = width == 0 ? 720 : width;
                        height = height == 0 ? 1280 : height;
                    } else {
                        width = 720;
                        height = 1280;
                    }
                    // 展示图片的宽高
                    int imageWidth = 0, imageHeight = 0;
                    if (width == height) {
                        //长宽相等
                        imageWidth = (int) (screenWidth * 0.6);
                        imageHeight = imageWidth;
                    } else if (height > width) {
                        //竖直长方形
                        //先保证高度再确定宽度
                        imageHeight = (int) (screenWidth * 0.65);
                        imageWidth = width * imageHeight / height;
                        if (imageWidth <= screenWidth * 0.5) {
                            imageWidth = (int) (screenWidth * 0.5);
                        }
                    } else if (width > height) {
                        //水平长方形
                        //先保证宽度再确定高度
                        imageHeight = (int) (screenWidth * 0.5);
                        imageWidth = width * imageHeight / height;
                        if (imageWidth <= 0) {
                            imageWidth = 1;
                        }
                        if (imageWidth > maxImageWidth) {
                            imageWidth = maxImageWidth;
                        }
                    }

                    imagesLayout2.setVisibility(View.GONE);
                    gridImage1.setVisibility(View.GONE);
                    gridImage2.setVisibility(View.GONE);
                    gridImage3.setVisibility(View.GONE);
                    imagesLayout1.setVisibility(View.VISIBLE);
                    videoContainer1.setVisibility(View.VISIBLE);
                    videoTime1.setText(formatDuration(attVideo));
                    // A lone video with no images uses ShareAttachmentPlayListener.
                    videoContainer1.setOnClickListener(new ShareAttachmentPlayListener(this, attVideo, att));
                    videoSize1.setText(formatFileSize(attVideo.getFileLength()));
                    ViewGroup.LayoutParams lp = videoCover1.getLayoutParams();
                    lp.height = imageHeight;
                    lp.width = imageWidth;
                    ViewGroup.LayoutParams lp1 = videoContainer1.getLayoutParams();
                    lp1.width = imageWidth;
                    lp1.height = imageHeight;

                    // The extra 2 px matches the padding used for the single picture.
                    getLayoutParams().height = lp.height + 2;
                    ImageLoader.loadImage(getContext(), attVideo.getCoverUrl(), videoCover1, R.drawable.bg_img_default, R.drawable.bg_img_default, imageWidth, imageHeight);
                } else {
                    imagesLayout1.setVisibility(View.VISIBLE);
                    if (size > 3) {
                        imagesLayout2.setVisibility(View.VISIBLE);
                        line = 2;
                        rowLength = 6;
                    } else {
                        imagesLayout2.setVisibility(View.GONE);
                    }

                    // Two attachments give two-up cells. The third container, set GONE here, ends
                    // INVISIBLE after the loop, so it still reserves its space.
                    int imageSize;
                    if (size > 2) {
                        imageSize = choiceThreeImageSize;
                        videoContainer3.setVisibility(View.GONE);
                    } else {
                        imageSize = choiceTwoImageSize;
                        videoContainer2.setVisibility(View.GONE);
                        videoContainer3.setVisibility(View.GONE);
                    }

                    for (int i = 0; i < rowLength; i++) {
                        View iv = gridContainers[i];
                        ViewGroup.LayoutParams imgLp = iv.getLayoutParams();
                        imgLp.height = imageSize;
                        imgLp.width = imageSize;
                        iv.setLayoutParams(imgLp);

                        // Same spacing as the topic version: a blank slot 2 and a hidden slot 5
                        // for exactly four attachments.
                        if (size == 4 && i >= 2) {//四个视频时第一行第三个位置留空
                            if (i == 2) {
                                iv.setVisibility(View.INVISIBLE);
                                iv.setOnClickListener(null);
                            } else {
                                int index = i - 1;
                                if (attachments != null && index < attachments.size()) {
                                    iv.setVisibility(View.VISIBLE);
                                    Attachment att = attachments.get(index);
                                    AttVideo attVideo = att.getAtt_video();
                                    // Every grid cell uses ShareAttachmentClickListener.
                                    iv.setOnClickListener(new ShareAttachmentClickListener(this, attVideo, att));
                                    ViewGroup.LayoutParams coverLp = videoCovers[i].getLayoutParams();
                                    coverLp.height = imageSize;
                                    coverLp.width = imageSize;
                                    videoTimes[i].setText(formatDuration(attVideo));
                                    videoSizes[i].setText(formatFileSize(attVideo.getFileLength()));
                                    ImageLoader.loadImage(getContext(),
                                            attVideo.getCoverUrl(),
                                            videoCovers[i],
                                            R.drawable.bg_img_default,
                                            R.drawable.bg_img_default, imageSize, imageSize);
                                } else {
                                    iv.setVisibility(View.INVISIBLE);
                                }
                            }
                        } else {
                            // The same listener type is attached at both indexes. Only the index
                            // source differs: i − 1 above, i here.
                            if (attachments != null && i < attachments.size()) {
                                iv.setVisibility(View.VISIBLE);
                                Attachment att = attachments.get(i);
                                AttVideo attVideo = att.getAtt_video();
                                iv.setOnClickListener(new ShareAttachmentClickListener(this, attVideo, att));
                                ViewGroup.LayoutParams coverLp = videoCovers[i].getLayoutParams();
                                coverLp.height = imageSize;
                                coverLp.width = imageSize;
                                videoTimes[i].setText(formatDuration(attVideo));
                                videoSizes[i].setText(formatFileSize(attVideo.getFileLength()));
                                ImageLoader.loadImage(getContext(),
                                        attVideo.getCoverUrl(),
                                        videoCovers[i],
                                        R.drawable.bg_img_default,
                                        R.drawable.bg_img_default, imageSize, imageSize);
                            } else {
                                iv.setVisibility(View.INVISIBLE);
                                iv.setOnClickListener(null);
                            }
                        }
                    }

                    ViewGroup.LayoutParams innerLp = getLayoutParams();
                    if (line == 1) {
                        innerLp.height = imageSize;
                    } else {
                        innerLp.height = imageSize * 2 + DisplayUtils.dp2px(getContext(), 5f);
                    }
                }

                // Only the attachment count drives the indicator on this path.
                if (attachments.size() > 6) {
                    moreImage.setVisibility(View.VISIBLE);
                } else {
                    moreImage.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 播放视频
     */
    private void playVideo(final Attachment attachment) {
        // Starts AttachmentVideoActivity from this view's context and passes the attachment under
        // the "videoAttachment" extra.
        Intent intent = new Intent(getContext(), AttachmentVideoActivity.class);
        // The cast succeeds only if Attachment implements Parcelable. Otherwise it throws
        // ClassCastException before the activity starts.
        intent.putExtra("videoAttachment", (android.os.Parcelable) attachment);
        getContext().startActivity(intent);
    }

    /**
     * 显示时长
     */
    private String formatDuration(AttVideo attVideo) {
        // getVideoLength may be seconds or milliseconds. The ratio to the file size in megabytes
        // decides which, and the result is then shown as clock text.
        long duration = attVideo.getVideoLength();
        long fileSize = attVideo.getFileLength();
        // Examples with a 10 MB file: 90 gives 9, which is not above 200, so it becomes 90000 ms,
        // shown as "01:30". 90000 gives 9000 and is kept, also "01:30". A zero file size gives
        // Infinity, so the value is kept, unless the duration is also 0, which gives NaN and ends
        // at 0.
        float size = fileSize / 1024f / 1024f;

        // 时长与文件大小之比不大于200时，按秒换算为毫秒
        if (!(duration / size > 200f)) {
            duration = duration * 1000;
        }

        // 时间
        SimpleDateFormat sdf;
        // One hour and longer adds the hour field, so 3725000 ms gives "01:02:05" and 125000 gives
        // "02:05".
        if (duration >= (3600 * 1000)) {
            sdf = new SimpleDateFormat("HH:mm:ss");
        } else {
            sdf = new SimpleDateFormat("mm:ss");
        }
        // Formatting in GMT makes the millisecond count read as elapsed time from midnight, so no
        // device time zone offset is added.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return sdf.format(duration);
    }

    /**
     * 获取图片宽高
     */
    private void loadImageSize(NoteImage image) {
        // inJustDecodeBounds makes the decode fill only outWidth and outHeight without allocating
        // pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The decode goes through an instrumentation wrapper of BitmapFactory.decodeFile. On a
        // failed decode the platform sets the out dimensions to −1.
        NBSBitmapFactoryInstrumentation.decodeFile(image.getLocalPath(), options);
        options.inSampleSize = 1;
        options.inJustDecodeBounds = false;
        // These writes change the NoteImage passed in, so the size persists in the caller's list.
        image.setWidth(options.outWidth);
        image.setHeight(options.outHeight);

    }


    /**
     * Makes the slot VISIBLE and loads the note picture at the given pixel size. A local path is
     * used when there is no remote URL.
     */
    private void loadNoteImage(ImageView iv, NoteImage note, int imgW, int imgH) {
        // With a null note the slot keeps its current visibility, which after a bind reset is
        // GONE.
        if (note == null) {
            return;
        }
        iv.setVisibility(View.VISIBLE);
        String imageUrl = note.getImgUrl();
        // An empty remote URL falls back to the local path unchanged. No size token is applied to
        // local paths.
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = note.getLocalPath();
        } else {
            // Every occurrence of "origin" is replaced. At 270 × 270 the token is "270_270cQ50".
            if (imageUrl.contains(originTag)) {
                String sizeStr = String.valueOf(imgW) + "_" + String.valueOf(imgH) + "cQ50";
                imageUrl = imageUrl.replace(originTag, sizeStr);
            } else if (imageUrl.contains("star3")) {
                // Replaces only the first run of two numbers of at least two digits each, without
                // a leading zero, joined by "_", plus any trailing c, f, |, Q, 5 or 0 characters.
                // So "640_480cQ50" becomes "270_270cQ50". The replacement holds only digits, "_"
                // and letters, so it contains no group references.
                Pattern p = Pattern.compile("[1-9][0-9]+_[1-9][0-9]+[c|f]*[Q50]*");
                Matcher m = p.matcher(imageUrl);
                String sizeStr = String.valueOf(imgW) + "_" + String.valueOf(imgH) + "cQ50";
                imageUrl = m.replaceFirst(sizeStr);
            }
        }
        // The same default drawable is passed in both drawable positions, with the target pixel
        // size.
        ImageLoader.loadImage(getContext(),
                imageUrl,
                iv,
                R.drawable.bg_img_default,
                R.drawable.bg_img_default, imgW, imgH);
    }


    /**
     * Same URL rewriting as loadNoteImage, with no local-path fallback. An empty or null URL is
     * passed to ImageLoader as it is.
     */
    private void loadTopicImage(ImageView iv, TopicImage note, int imgW, int imgH) {
        if (note == null) {
            return;
        }
        iv.setVisibility(View.VISIBLE);
        String imageUrl = note.getImgUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            if (imageUrl.contains(originTag)) {
                String sizeStr = String.valueOf(imgW) + "_" + String.valueOf(imgH) + "cQ50";
                imageUrl = imageUrl.replace(originTag, sizeStr);
            } else if (imageUrl.contains("star3")) {
                Pattern p = Pattern.compile("[1-9][0-9]+_[1-9][0-9]+[c|f]*[Q50]*");
                Matcher m = p.matcher(imageUrl);
                String sizeStr = String.valueOf(imgW) + "_" + String.valueOf(imgH) + "cQ50";
                imageUrl = m.replaceFirst(sizeStr);
            }
        }
        ImageLoader.loadImage(getContext(),
                imageUrl,
                iv,
                R.drawable.bg_img_default,
                R.drawable.bg_img_default, imgW, imgH);
    }

    /**
     * Passing a null attachment makes hasVideo false, so container 1 is hidden and cleared, and
     * the pictures use the whole grid.
     */
    public void bindTopicImages(List<TopicImage> images, boolean showMore) {
        bindTopicAndVideo(images, (Attachment) null, showMore);
    }


    /**
     * Single-attachment topic version of bindNoteMedia. It shares the type-29 check, the merged
     * count and the enlarged-cover fallback.
     */
    public void bindTopicAndVideo(List<TopicImage> topicImages, final Attachment attachment, boolean showMore) {
        boolean hasVideo = false;
        if (attachment != null && attachment.getAttachmentType() == 29) {
            videoContainer1.setVisibility(View.VISIBLE);
            final AttVideo attVideo = attachment.getAtt_video();
            videoContainer1.setOnClickListener(new ShareVideoClickListener(this, attVideo, attachment));
            hasVideo = true;
        } else {
            videoContainer1.setVisibility(View.GONE);
            videoContainer1.setOnClickListener(null);
        }

        if (topicImages != null && topicImages.size() > 0) {
            int size = topicImages.size();
            //计算当前显示的总数据个数(包括视频)
            if (hasVideo) {
                size += 1;
                size = size > 3 ? 3 : size;
            }
            if (size == 1) {
                singleImage.setVisibility(View.VISIBLE);
                imagesLayout2.setVisibility(View.GONE);
                imagesLayout1.setVisibility(View.GONE);
                TopicImage topicImage = topicImages.get(0);
                // For the single picture, this method sizes from getLitWidth/getLitHeight, while
                // bindTopicAndAttachments uses getWidth/getHeight.
                int imgW = topicImage.getLitWidth();
                int imgH = topicImage.getLitHeight();
                int imageWidth = 0;
                int imageHeight = 0;
                ViewGroup.LayoutParams lp = singleImage.getLayoutParams();
                if (imgW == imgH) {
                    //长宽相等
                    imageWidth = (int) (screenWidth * 0.6);
                    imageHeight = imageWidth;
                } else if (imgH > imgW) {
                    //竖直长方形
                    //先保证高度再确定宽度
                    imageHeight = (int) (screenWidth * 0.65);
                    imageWidth = imgW * imageHeight / imgH;
                    if (imageWidth <= screenWidth * 0.5) {
                        imageWidth = (int) (screenWidth * 0.5);
                    }
                } else if (imgW > imgH) {
                    //水平长方形
                    //先保证宽度再确定高度
                    imageHeight = (int) (screenWidth * 0.5);
                    imageWidth = imgW * imageHeight / imgH;
                    if (imageWidth <= 0) {
                        imageWidth = 1;
                    }
                    if (imageWidth > maxImageWidth) {
                        imageWidth = maxImageWidth;
                    }
                }
                lp.width = imageWidth + 2;
                lp.height = imageHeight + 2;
                singleImage.setLayoutParams(lp);
                loadTopicImage(singleImage, topicImage, imageWidth, imageHeight);
                ViewGroup.LayoutParams lpParent = getLayoutParams();
                lpParent.height = lp.height;
            } else {
                singleImage.setVisibility(View.GONE);
                imagesLayout1.setVisibility(View.VISIBLE);
                int line = 1;// 显示的行
                int rowLength = 3;// 显示的图片位置数

                if (size > 3) {
                    line = 2;
                    rowLength = 6;
                    imagesLayout2.setVisibility(View.VISIBLE);
                } else {
                    imagesLayout2.setVisibility(View.GONE);
                }

                int imageSize;
                if (size > 2) {
                    imageSize = choiceThreeImageSize;
                    gridImage3.setVisibility(View.GONE);
                } else {
                    imageSize = choiceTwoImageSize;
                    gridImage2.setVisibility(View.GONE);
                    gridImage3.setVisibility(View.GONE);
                }
                if (hasVideo) {
                    final AttVideo attVideo = attachment.getAtt_video();
                    ViewGroup.LayoutParams coverLp = videoCover1.getLayoutParams();
                    coverLp.height = imageSize;
                    coverLp.width = imageSize;
                    ViewGroup.LayoutParams lp1 = videoContainer1.getLayoutParams();
                    lp1.width = imageSize;
                    lp1.height = imageSize;
                    rowLength = size - 1;//留出位置给视频
                    videoTime1.setText(formatDuration(attVideo));
                    videoSize1.setText(formatFileSize(attVideo.getFileLength()));
                    ImageLoader.loadImage(getContext(),
                            attVideo.getCoverUrl(),
                            videoCover1,
                            R.drawable.bg_img_default,
                            R.drawable.bg_img_default, imageSize, imageSize);
                }

                for (int i = 0; i < rowLength; i++) {
                    ImageView iv = gridImages[i];
                    ViewGroup.LayoutParams imgLp = iv.getLayoutParams();
                    imgLp.height = imageSize;
                    imgLp.width = imageSize;
                    iv.setLayoutParams(imgLp);

                    if (size == 4 && i >= 2) {//四张图片时第一行第三个位置留空
                        if (i == 2) {
                            iv.setVisibility(View.INVISIBLE);
                        } else {
                            int index = i - 1;
                            if (index < topicImages.size()) {
                                TopicImage topicImage1 = topicImages.get(index);
                                loadTopicImage(iv, topicImage1, imgLp.width, imgLp.height);
                            } else {
                                iv.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else {
                        if (i < topicImages.size()) {
                            TopicImage topicImage1 = topicImages.get(i);
                            loadTopicImage(iv, topicImage1, imgLp.width, imgLp.height);
                        } else {
                            iv.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                ViewGroup.LayoutParams innerLp = getLayoutParams();
                if (line == 1) {
                    innerLp.height = imageSize;
                } else {
                    innerLp.height = imageSize * 2 + DisplayUtils.dp2px(getContext(), 5f);
                }
            }

            if (showMore) {
                moreImage.setVisibility(View.VISIBLE);
            } else {
                moreImage.setVisibility(View.GONE);
            }
        } else {
            // No pictures: a type-29 attachment gets the enlarged cover, using the rw/rh
            // parameters or the 720 × 1280 fallback.
            if (hasVideo) {
                final AttVideo attVideo = attachment.getAtt_video();
                String url = attVideo.getCoverUrl();
                int width, height;
                String coverRh = Uri.parse(url).getQueryParameter("rh");
                String coverRw = Uri.parse(url).getQueryParameter("rw");
                if (!TextUtils.isEmpty(coverRw) && !TextUtils.isEmpty(coverRh)) {
                    width = Integer.parseInt(coverRw);
                    height = Integer.parseInt(coverRh);
                    width = width == 0 ? 720 : width;
                    height = height == 0 ? 1280 : height;
                } else {
                    width = 720;
                    height = 1280;
                }
                // 展示图片的宽高
                int imageWidth = 0, imageHeight = 0;
                if (width == height) {
                    //长宽相等
                    imageWidth = (int) (screenWidth * 0.6);
                    imageHeight = imageWidth;
                } else if (height > width) {
                    //竖直长方形
                    //先保证高度再确定宽度
                    imageHeight = (int) (screenWidth * 0.65);
                    imageWidth = width * imageHeight / height;
                    if (imageWidth <= screenWidth * 0.5) {
                        imageWidth = (int) (screenWidth * 0.5);
                    }
                } else if (width > height) {
                    //水平长方形
                    //先保证宽度再确定高度
                    imageHeight = (int) (screenWidth * 0.5);
                    imageWidth = width * imageHeight / height;
                    if (imageWidth <= 0) {
                        imageWidth = 1;
                    }
                    if (imageWidth > maxImageWidth) {
                        imageWidth = maxImageWidth;
                    }
                }

                singleImage.setVisibility(View.GONE);
                imagesLayout2.setVisibility(View.GONE);
                gridImage1.setVisibility(View.GONE);
                gridImage2.setVisibility(View.GONE);
                gridImage3.setVisibility(View.GONE);
                imagesLayout1.setVisibility(View.VISIBLE);
                videoTime1.setText(formatDuration(attVideo));
                videoSize1.setText(formatFileSize(attVideo.getFileLength()));
                ViewGroup.LayoutParams lp = videoCover1.getLayoutParams();
                lp.height = imageHeight;
                lp.width = imageWidth;
                ViewGroup.LayoutParams lp1 = videoContainer1.getLayoutParams();
                lp1.width = imageWidth;
                lp1.height = imageHeight;

                getLayoutParams().height = lp.height + 2;
                ImageLoader.loadImage(getContext(), attVideo.getCoverUrl(), videoCover1, R.drawable.bg_img_default, R.drawable.bg_img_default, imageWidth, imageHeight);
            }
            // Reached with no pictures whether or not there is a video, so showMore never applies
            // here.
            moreImage.setVisibility(View.GONE);
        }
    }

    /**
     * Units are based on 1024, and one decimal digit is truncated, not rounded. 1572864 gives
     * "1.5MB", 1536 gives "1.5KB" and 500 gives "500B".
     */
    public String formatFileSize(long size) {
        if (size / 1024 > 0) {
            if (size / (1024 * 1024) > 0) {
                // The decimal digit is the remainder's tenths. For 1572864, the remainder 524288 ×
                // 10 / 1048576 = 5.
                return (size / (1024 * 1024)) + "."
                        + (size % (1024 * 1024) * 10 / (1024L * 1024L)) + "MB";
            } else {
                return (size / 1024) + "." + (size % 1024L * 10L / 1024L)
                        + "KB";
            }
        } else {
            // Anything under 1024, including 0 and negative values, prints as a plain byte count.
            return size + "B";
        }
    }

    /**
     * Lets code outside this class reach the private playVideo through an explicit layout
     * instance.
     */
    public static void playVideoFor(ShareDynamicItemImageLayout layout, Attachment attachment) {
        layout.playVideo(attachment);
    }

    /**
     * Gives outside code a way to show the private confirm dialog on a given layout, for a given
     * attachment.
     */
    public static void showNoWifiDialogFor(ShareDynamicItemImageLayout layout, Attachment attachment) {
        layout.showNoWifiDialog(attachment);
    }
}
