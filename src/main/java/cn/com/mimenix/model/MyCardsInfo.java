/*
 * A card category seen as a flat list: its name as the header row, then each CardInfo.
 */
package cn.com.mimenix.model;

import java.util.List;

public class MyCardsInfo extends BaseBean{

    private static final long serialVersionUID = -7715136990927646739L;

    // 分类id
    public String cat_id;
    // 分类名称
    public String name;
    // 当前类型下卡片数量
    public int count;
    // 卡片内容
    public List<CardInfo> list;

    /**
     * Position 0 gives name; position n gives list entry n - 1.
     */
    public Object getitem(int position){
        if(position == 0){
            return name;
        }else{
            return list.get(position - 1);
        }
    }

    public int getItemCount(){
        return list.size() + 1;
    }
}
