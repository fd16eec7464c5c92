/*
 * Holds one hand-analysis result: an eye card (0 until set) and its OpCard groups.
 */
package extend.mj;

import java.util.ArrayList;
import java.util.List;

public class TagAnalyseItem {
	public int cbCardEye;													//牌眼扑克
	public List<OpCard> cbOpCard = new ArrayList<OpCard>();					//动作扑克
	
	public TagAnalyseItem(){
		cbCardEye = 0;
	}
}
