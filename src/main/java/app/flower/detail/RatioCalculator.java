/*
 * Maps user and subscription statistics onto petal standards to get, for each statistic, the stage
 * and ratio of the standard range it falls in. The standards are read lazily from the petal
 * database into two in-memory lists, one for user petals and one for subscription petals, which
 * stay cached in the shared instance until cleared. Each calculate method checks one statistic per
 * petal type and returns a fixed-order array, or null when no standards are stored.
 */
package app.flower.detail;

import android.content.Context;

import app.base.mobile.resource.flower.db.PetalDatabase;

import com.elnoren.mobile.resource.flower.PetalStandardValueItem;
import com.elnoren.mobile.resource.flower.RatioData;
import com.elnoren.mobile.resource.flower.SubFlowerData;
import com.elnoren.mobile.resource.flower.UserFlowerData;

import java.util.ArrayList;
import java.util.List;

/**
 * 计算比例
 */

public class RatioCalculator {

    /**
     * Petal type codes for user statistics; each sits at index code minus 1 in the array from
     * calculateUserRatios.
     */
    public static final int TYPE_PV = 1; //访问量
    public static final int TYPE_NOTE_TOPIC = 2; //话题数
    public static final int TYPE_FOLLOW = 3; //粉丝数
    public static final int TYPE_SUB = 4; //订阅量
    public static final int TYPE_READ_DURATION = 5; //阅读时长

    /**
     * Petal type codes for subscription statistics; each sits at index code minus 1 in the array
     * from calculateSubRatios.
     */
    public static final int SUB_TYPE_SUB = 1;//订阅数
    public static final int SUB_TYPE_PRAISE= 2;//赞美数
    public static final int SUB_TYPE_TOPIC = 3; //话题数
    public static final int SUB_TYPE_READ = 4; //浏览量


    /**
     * Category keys passed to PetalDatabase.getItems to read the user or subscription standards.
     */
    public static final int PETAL_USER = 1;
    public static final int PETAL_SUB = 2;

    /**
     * Stage values 9 and 18 decide which extra ratio field applyStageRatio fills.
     */
    public static final int STAGE_9 = 9;
    public static final int STAGE_18 = 18;
    public static final int STAGE_27 = 27;

    /**
     * Cached standards, filled from the database on first use and emptied by clear, so changed
     * database contents show up only after clearing.
     */
    public List<PetalStandardValueItem> userPetals = new ArrayList<PetalStandardValueItem>();
    public List<PetalStandardValueItem> subPetals = new ArrayList<PetalStandardValueItem>();

    public static RatioCalculator instance;

    /**
     * Creates the shared calculator on first call; its caches live as long as that instance.
     */
    public static RatioCalculator getInstance() {
        if (instance == null) {
            instance = new RatioCalculator();
        }

        return instance;
    }

    /**
     * Reloads the user standards at once, replacing whatever was cached.
     */
    public void loadUserPetals(Context context) {
        userPetals.clear();
        List<PetalStandardValueItem> temp =
                PetalDatabase.getInstance(context).getItems(PETAL_USER);
        userPetals.addAll(temp);
    }

    /** Drops both cached standards; the next use reloads them from the database. */
    public void clear() {
        clearUserPetals();
        clearSubPetals();
    }

    public void clearUserPetals(){
        if (userPetals != null){
            userPetals.clear();
        }
    }

    /**
     * Returns five ratios in the order page views, note topics, follows, subscriptions and read
     * duration, or null when no user standards exist even after reading the database.
     */
    public RatioData[] calculateUserRatios(Context context, UserFlowerData userData) {

        if (userPetals == null){
            userPetals = new ArrayList<PetalStandardValueItem>();
        }
        // An empty cache is refilled from the database, so an empty table means a database read on
        // every call.
        if (userPetals.isEmpty()){
            List<PetalStandardValueItem> temp = PetalDatabase.getInstance(context).getItems(PETAL_USER);
            userPetals.addAll(temp);
        }

        if(userPetals == null || userPetals.isEmpty())
        {
            return null;
        }

        RatioData[] ratios ;

        RatioData pv;
        RatioData noteTopic;
        RatioData follow;
        RatioData sub;
        RatioData readDuration;

        pv = findRatio(userPetals, userData.getPv(), TYPE_PV);

        noteTopic = findRatio(userPetals, userData.getNote_topic_count(), TYPE_NOTE_TOPIC);

        follow = findRatio(userPetals, userData.getFolowCount(), TYPE_FOLLOW);

        sub = findRatio(userPetals, userData.getSubCount(), TYPE_SUB);

        // Read duration is divided by 60 and matched with the float search: 150 becomes 2.5, which
        // matches a range whose start is below 2.5 and whose end is at least 2.5.
        float time = userData.getReadDuration() / 60.0f;
        readDuration = findRatioByValue(userPetals, time, TYPE_READ_DURATION);

        ratios = new RatioData[5];
        ratios[0] = pv;
        ratios[1] = noteTopic;
        ratios[2] = follow;
        ratios[3] = sub;
        ratios[4] = readDuration;

        return ratios;
    }

    /**
     * Returns four ratios ordered subscriptions, praises, topics and reads, or null when no
     * subscription standards are stored.
     */
    public RatioData[] calculateSubRatios(Context context, SubFlowerData subData) {

        RatioData[] ratios;

        if(subPetals.isEmpty()) {
            List<PetalStandardValueItem> temp = PetalDatabase.getInstance(context).getItems(PETAL_SUB);

            subPetals.addAll(temp);
        }

        if(subPetals.isEmpty()) {
            return null;
        }

        RatioData sub;
        RatioData praise;
        RatioData topic;
        RatioData read;

        sub = findRatio(subPetals,subData.getSubCount(),SUB_TYPE_SUB);
        praise = findRatio(subPetals,subData.getPraiseCount(),SUB_TYPE_PRAISE);
        topic = findRatio(subPetals,subData.getTopicCount(),SUB_TYPE_TOPIC);
        read = findRatio(subPetals,subData.getReadCount(),SUB_TYPE_READ);

        ratios = new RatioData[4];
        ratios[0] = sub;
        ratios[1] = praise;
        ratios[2] = topic;
        ratios[3] = read;

        return ratios;
    }

    /**
     * Scans the standards of one type in list order and returns the first whose inclusive range
     * from svalue to evalue contains the count, carrying that item's stage and ratio. Counts of
     * zero or less, and counts matching no range, give a fresh RatioData(0,0); the stage 9 and 18
     * ratios gathered from earlier non-matching items are kept only when a match follows them.
     */
    private RatioData findRatio(List<PetalStandardValueItem> values,int temp, int type) {
        if(temp <= 0)
        {
            return new RatioData(0,0);
        }

        RatioData standardValue = new RatioData(0,0);
        for(int i = 0; i< values.size(); i++)
        {
            PetalStandardValueItem item = values.get(i);
            if(item.getPetals() == type)
            {
                if(temp >= item.getSvalue() && temp <= item.getEvalue())
                {
                    float ratio = item.getPercentage();
                    // Percentages above 1 are treated as whole percents: 35 becomes 0.35, while
                    // 0.35 or exactly 1 is kept as is.
                    if(ratio > 1)
                    {
                        ratio /=100;
                    }

                    standardValue.setStage(item.getStage());
                    standardValue.setRatio(ratio);

                    return standardValue;
                }
                else
                {
                    applyStageRatio(standardValue, item);
                }
            }
        }

        return new RatioData(0,0);
    }

    /**
     * Records a non-matching item's percentage, normalized like the match ratio, into the stage 9
     * or stage 18 slot; items of other stages are ignored, and a later item of the same stage
     * overwrites an earlier one.
     */
    private void applyStageRatio(RatioData standardValue, PetalStandardValueItem item){
        if(item.getStage() == STAGE_9)
        {
            float percentage = item.getPercentage();
            if(percentage > 1)
            {
                percentage /= 100;
            }

            standardValue.setRatio_9(percentage);
        }
        else if(item.getStage() == STAGE_18)
        {
            float percentage = item.getPercentage();
            if(percentage > 1)
            {
                percentage /= 100;
            }

            standardValue.setRatio_18(percentage);
        }
    }

    /**
     * Float version of findRatio used for read duration; its range test excludes the start, so
     * with svalue 2 and evalue 5 a value of 2 does not match that item but 2.5 does.
     */
    private RatioData findRatioByValue(List<PetalStandardValueItem> values, float value, int type)
    {
        if(value <= 0)
        {
            return new RatioData(0,0);
        }

        RatioData standardValue = new RatioData(0,0);
        for(int i = 0; i < values.size(); i++)
        {
            PetalStandardValueItem item = values.get(i);
            if(item.getPetals() == type)
            {
                if(value > item.getSvalue() && value <= item.getEvalue())
                {
                    float ratio = item.getPercentage();
                    if(ratio > 1)
                    {
                        ratio /= 100;
                    }

                    standardValue.setStage(item.getStage());
                    standardValue.setRatio(ratio);

                    return standardValue;
                }
                else
                {
                    applyStageRatio(standardValue, item);
                }
            }
        }

        return new RatioData(0,0);
    }

    public void clearSubPetals(){
        if (subPetals != null){
            subPetals.clear();
        }
    }
}
