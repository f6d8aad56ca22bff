/*
 * Holds the model, type and variant codes of a firework for each slot, indexed by the slot
 * constants.
 */
package ynd.FireworksAlchemist;

public class FireworkStats {

	/**
	 * EMPTY sizes the arrays, so index 7 is out of range.
	 */
	public static final int MOD_COLOR =0, MOD_DURATION = 1, MOD_SIZE=2, BASE = 3, EXT_1 = 4, EXT_2 = 5, EXT_3 = 6, EMPTY = 7;

	public int[] model = new int[EMPTY];
	public int[] type = new int[EMPTY];
	public int[] variant = new int[EMPTY];
	
	public FireworkStats()
	{
		for(int i=0;i< EMPTY;i++)
			model[i] = type[i] = variant[i] = -1;
	}	
	
	public String TextureKey(int slot)
	{
		return model[slot] + "." + type[slot];
	}
}
