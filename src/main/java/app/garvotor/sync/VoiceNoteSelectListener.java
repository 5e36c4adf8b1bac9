/*
 * Keeps the flow fragment's voice-note selection in step with selection changes. It updates the
 * collection of selected positions, writes the isSeleced flag into the row's nested data object,
 * and redraws that row. It then rebuilds the whole list of selected items as VoiceNoteItem objects
 * and hands it to the fragment's flow listener.
 */
package app.garvotor.sync;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.garvotor.entity.VoiceNoteItem;

import java.util.ArrayList;
import java.util.List;

import recorder.adapter.MultiTypeAdapter;
import app.common.json.JsonUtils;

//选取回调
public class VoiceNoteSelectListener implements MultiTypeAdapter.SelectListener{

    private final FlowDataFragment flowFragment;

    public VoiceNoteSelectListener(FlowDataFragment flowFragment){
        this.flowFragment = flowFragment;
    }

    @Override
    public void onSelectChanged(boolean isSelected, int postion) {
        if(isSelected){
            flowFragment.getSelectedPositions().add(postion);
        }else{
            flowFragment.getSelectedPositions().remove(postion);
        }
        JSONObject dataItem = flowFragment.getFlowList().getJSONObject(postion);
        JSONObject contentItem = dataItem.getJSONObject("data");
        // The flag is stored under the key isSeleced, so any code reading it must use that exact
        // spelling.
        contentItem.put("isSeleced", isSelected);
        dataItem.put("data", contentItem);
        // The edited object is written back into the list before the row is redrawn, so the
        // adapter sees the new flag.
        flowFragment.getFlowList().set(postion, dataItem);
        flowFragment.getAdapter().notifyItemChanged(postion);
        // The list is rebuilt from every selected position on each change. The listener therefore
        // always gets the full current selection, in the collection's order, not just the item
        // that was toggled.
        List<VoiceNoteItem> items = new ArrayList<>();
        if(flowFragment.getSelectedPositions() != null){
            for(int pos : flowFragment.getSelectedPositions()){
                items.add(JsonUtils.parseObject(flowFragment.getFlowList().getJSONObject(pos).getJSONObject("data").toJSONString(), VoiceNoteItem.class));
            }
        }
        flowFragment.getFlowListener().onSelected(items);
    }
}
