/*
 * Turns per-indicator scores into stage and ratio pairs using the type-3 petal standards that
 * FlowerConfigLoader stores in the petal database. A shared instance caches the standards list and
 * reloads it from the database whenever it is null or empty. findRatio matches each score against
 * the inclusive ranges for its indicator.
 */
package app.flower.score;

import android.content.Context;

import com.elnoren.mobile.misavio.flower.model.MoocStaticDataItem;
import com.elnoren.mobile.resource.flower.PetalStandardValueItem;
import com.elnoren.mobile.resource.flower.RatioData;

import app.base.mobile.resource.flower.db.PetalDatabase;

import java.util.List;

public class PetalRatioCalculator {
    public static final int TYPE_ONE=1;
    public static final int TYPE_TWO=2;
    public static final int TYPE_THREE=3;
    public static final int TYPE_FOUR=4;
    public static PetalRatioCalculator instance=null;
    public PetalDatabase dao;
    public Context context;
    public List<PetalStandardValueItem> petalStandardValues;


    public PetalRatioCalculator(Context context){
        this.context=context;
        dao= PetalDatabase.getInstance(this.context);
    }

    /**
     * Created on the first call; later calls reuse it along with the first caller's context.
     */
    public static PetalRatioCalculator getInstance(Context context){
        if (instance==null){
            instance=new PetalRatioCalculator(context);
        }
        return instance;
    }


    //默认flowerType=3
    public void loadStandardValues(){
        petalStandardValues=dao.getItems(3);
    }

    public RatioData[] calculateRatios(List<MoocStaticDataItem> items){
        //判断数据库中是否有标准值数据
        if (petalStandardValues==null||petalStandardValues.isEmpty()){
            petalStandardValues=dao.getItems(3);
        }
        // Returns null when no standards are stored, so callers must handle a missing result.
        if (petalStandardValues==null||petalStandardValues.isEmpty())return null;

        //根据评星标准计算各项指标的比例
        RatioData ratioItem1=new RatioData(0,0f);
        RatioData ratioItem2=new RatioData(0,0f);
        RatioData ratioItem3=new RatioData(0,0f);



        // Only types 1 to 3 are used. A later item of the same type overrides an earlier one, and
        // a type with no item keeps stage 0 and ratio 0.
        for (int i=0;i< items.size();i++){
            MoocStaticDataItem i_item= items.get(i);
            if (i_item.getType()==1){
                ratioItem1=findRatio(petalStandardValues,i_item.getScore(),1);
            }else if (i_item.getType()==2){
                ratioItem2=findRatio(petalStandardValues,i_item.getScore(),2);
            }else if (i_item.getType()==3){
                //从秒数转换成对应的分钟
                int minuties=i_item.getScore()/60;
                ratioItem3=findRatio(petalStandardValues,minuties,3);
            }

        }

        return new RatioData[]{ratioItem1,ratioItem2,ratioItem3};
    }

    private RatioData findRatio(List<PetalStandardValueItem> petalStandardValues,int score,int petalType){
        //对于评分小于等于0的指标,其对应的等级直接设置成-1
        if (score<=0){
            return new RatioData(-1,0f);
        }

        for (int i=0;i<petalStandardValues.size();i++){
            PetalStandardValueItem i_valueitem= petalStandardValues.get(i);


            // The first item whose petal type matches and whose range holds the score wins, with
            // both ends inclusive.
            if (i_valueitem.getPetals()==petalType&&score>=i_valueitem.getSvalue()&&score<=i_valueitem.getEvalue()){
                // Percentages above 1 are read as whole percents, so 80 becomes 0.8, while 0.8 or
                // exactly 1 is kept as is.
                float ratio=i_valueitem.getPercentage()>1?i_valueitem.getPercentage()/100f:i_valueitem.getPercentage();
                return new RatioData(i_valueitem.getStage(),ratio);
            }
        }

        //找不到对应的评分星级对应的比例,直接返回0
        return new RatioData(0,0f);
    }
}
