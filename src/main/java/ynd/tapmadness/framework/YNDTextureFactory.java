package ynd.tapmadness.framework;

import android.content.Context;

import java.util.HashMap;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureManager;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

//TODO: Look into other ways to share textures in series and parallel/overlay.
//So that they get unloaded automatically when not needed anymore (when stack goes down).  Do we control unload ourselves as well?
public class YNDTextureFactory {

	//TODO: Create texture options at register (this is where we have pathways?which might be specificly engine)
	//TODO: Unloading.  When do we unload? Thats the biggest question
	
	private TextureManager manager;
	private TextureOptions options;
	/**
	 * Keyed by asset path only; a later request with another width or height returns the first
	 * region.
	 */
	private HashMap<String,TextureRegion> textures = new HashMap<String,TextureRegion>();
	private Context cont;	
	
	public YNDTextureFactory(TextureManager textureManager, Context context){
		this.manager = textureManager;
		// REPEATING unless options are passed or set later.
		options = TextureOptions.REPEATING;
		cont = context;
		
	}
	
	public YNDTextureFactory(TextureManager textureManager, TextureOptions textureOptions, Context context){
		this.manager = textureManager;
		this.options = textureOptions;
		cont = context;
	}
	
	public void setTextureOptions(TextureOptions textureOptions){
		options = textureOptions;
	}
	
	/**
	 * The cache is not cleared, so later loads of the same path return the stored region without
	 * reloading.
	 */
	public void UnloadTextures(){
		for (TextureRegion item : textures.values()) {
			manager.unloadTexture(item.getTexture());
		}
	}
	
	public TextureRegion LoadTexture(int width, int height, String path){
		TextureRegion tempTextureRegion;
		if (textures.containsKey(path)) {
			tempTextureRegion= textures.get(path);
		}
		else {
			// Options are read here, so setTextureOptions only affects paths not yet cached.
			Texture tempTexture = new Texture(width, height, options);
			// The asset is placed at the texture's top-left corner; width and height size the
			// backing texture.
			tempTextureRegion = TextureRegionFactory.createFromAsset(tempTexture, cont, path, 0, 0);
			manager.loadTexture(tempTexture);
			
			textures.put(path, tempTextureRegion);
		}
		return tempTextureRegion;
	}

}
