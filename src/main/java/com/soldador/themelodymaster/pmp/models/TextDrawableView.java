/*
 * Draws a text label centred on a box given by x, y, width and height, over an oval drawable whose
 * alpha is 0 so only the text shows. onDraw paints the label with a font scaled by
 * MenuActivity.DENSITY, and onMeasure takes the view's size from static fields on LicksActivity
 * when origin is "LicksActivity" and from PlayGameActivity otherwise.
 */
package com.soldador.themelodymaster.pmp.models;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;

import com.soldador.themelodymaster.pmp.ui.activities.LicksActivity;
import com.soldador.themelodymaster.pmp.ui.activities.MenuActivity;
import com.soldador.themelodymaster.pmp.ui.activities.PlayGameActivity;

public class TextDrawableView extends View {

	private String displayText;
	private ShapeDrawable mDrawable;
	private int x = 0;
	private int y = 0;
	private int drawableWidth = 0;
	private int drawableHeight = 0;
	private Paint p;

	private String origin;

	public static final String LOG_TAG = "learntomaster";
	/**
	 * One static typeface shared by every instance.
	 */
	public static Typeface tf = Typeface.create("sans-serif-light",
			Typeface.BOLD);

	  
	public TextDrawableView(Context context, int x, int y, int widthIn, int heightIn, String text, String originIn) {
	    super(context);

	    // set the coordinates of the drawable
	    this.x = x;
	    this.y = y;

	      
	    this.drawableWidth = widthIn;
	    this.drawableHeight = heightIn;

	      
	    this.setDisplayText(text);
	    this.origin = originIn;

	    p = new Paint();

	      
	    // Bounds are set only here from the constructor arguments; later setX, setY or size
	    // setters change where the text is drawn but not the oval.
	    mDrawable = new ShapeDrawable(new OvalShape()); 
	    mDrawable.getPaint().setColor(0xfffcd116);
	    mDrawable.setAlpha(00);
	    mDrawable.setBounds(x, y, x + this.drawableWidth, y + this.drawableHeight);
	    
	    mDrawable.getPaint().setAntiAlias(true);

	  }
	  

	public TextDrawableView(Context context) {
    	super(context);
  	}

  	public TextDrawableView(Context context, AttributeSet attributeSet) {
    	super(context, attributeSet);
  	}
  

  	@Override
  	protected void onDraw(Canvas canvas) {
	    p.setColor(0xfffcd116);
	    // Font size is 60 scaled by density: at DENSITY 2 it is 120 px.
	    int fontSize = (int) (MenuActivity.DENSITY * 60);
	    p.setTextSize(fontSize);
	    p.setTypeface(tf);
	    p.setTextAlign(Paint.Align.CENTER);
	    p.setShadowLayer(1, 1, 1, Color.BLACK);
	      
	    // Centres horizontally on the box; the baseline sits a quarter of the font size below the
	    // vertical middle, e.g. y 0, height 200, font 120 gives 100 + 30 = 130.
	    canvas.drawText(displayText, x + (drawableWidth / 2), y
	          + (drawableHeight / 2) + (fontSize / 4.0F), p);
	    mDrawable.draw(canvas);


  }
  
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The measure specs are ignored; any origin other than exactly "LicksActivity", null included,
    // falls back to the PlayGameActivity sizes.
    if("LicksActivity".equals(origin)){
      this.setMeasuredDimension(LicksActivity.ON_MEASURE_WIDTH, LicksActivity.ON_MEASURE_HEIGHT);
    }
    else{
      this.setMeasuredDimension(PlayGameActivity.ON_MEASURE_WIDTH, PlayGameActivity.ON_MEASURE_HEIGHT);
    }
  }
  
  
  /**
   * Returns the drawing offset field rather than the view's position that View.getX normally
   * reports.
   */
  @Override
  public float getX() {
    return x;
  }

  /**
   * Takes an int, so it overloads View.setX(float) instead of replacing it; a float argument still
   * reaches View's own method.
   */
  public void setX(int x){
    this.x = x;
  }

  @Override
  public float getY() {
    return y;
  }
  
  public void setY(int y){
    this.y = y;
  }
  
  public void setDrawableWidth(int width){
    this.drawableWidth = width;
  }
  
  public int getDrawableWidth(){
    return drawableWidth;
  }
  
  public void setDrawableHeight(int height){
    this.drawableHeight = height;
  }
  
  public int getDrawableHeight(){
    return drawableHeight;
  }
  
  public void setDisplayText(String input){
	this.displayText = input;
  }
  
  public String getDisplayText(){
	  return displayText;
  }
  
  
}
