/*
 * Records one freehand stroke and redraws it smoothly. A start method resets the path, point list
 * and bounds. Each lineTo call adds a quadratic segment through the midpoint of consecutive
 * touches and returns the rectangle to invalidate. finishPath stores the stroke's scale-free
 * offset and empties the live path. The draw methods then rebuild a smoothed path from the stored
 * points at any scale and offset, and hitTest measures a touch against the straight segments
 * between stored points.
 */
package app.note.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class LiberalLine {
   
    public float startX;
    public float startY;
    public float lastX;
    public float lastY;
    public float minX;
    public float minY;
    public float maxX;
    public float maxY;
    public float midX;
    public float midY;
    
    /**
     * Half-size of the box drawn around each touched point when building the dirty rectangle.
     */
    public int radius=3;
    public Path path;
    /**
     * Coordinates depend on how the stroke was started. They are relative to the first touch for
     * startPath/lineToRect, and scroll-corrected and divided by scale for the WithOffset pair.
     */
    public List<PointF> points;
    public final float scale=1.0f;
    /**
     * Last offset passed to a draw method. hitTest subtracts it from x only.
     */
    public int scrollOffset=0;
    
    private void expandBounds(float x,float y){
    	if(x<minX){
    		minX=x;
    	}
    	if(x>maxX){
    		maxX=x;
    	}
    	if(y<minY){
    		minY=y;
    	}
    	if(y>maxY){
    		maxY=y;
    	}
    }
    /**
     * The first point is stored as (0,0) because lineToRect stores every later point relative to
     * startX/startY. The bounds are set to extreme values so the first expandBounds call replaces
     * them.
     */
    public void startPath(float x,float y,float scale){
    	minX=Float.MAX_VALUE;
    	minY=Float.MAX_VALUE;
    	maxX=Float.MIN_VALUE;
    	maxY=Float.MIN_VALUE;
    	path.reset();
    	path.moveTo(x, y);
    	points.clear();    	
    	points.add(new PointF(0,0));
    	lastX=x;
    	lastY=y;
    	startX=x;
    	startY=y;
    	expandBounds(x, y);
    	midX=x;
    	midY=y;
    }
    public float offsetX,offsetY;
	public LiberalLine() {
		super();
		path = new Path();
		points=new ArrayList<PointF>();
	}
	public float getMinX(){
		return minX;
	}
	public float getMinY(){
		return minY;
	}
	public int getPointCount(){
		return points.size();
	}
	public float getOffsetX() {
		return offsetX;
	}
	public float getOffsetY() {
		return offsetY;
	}
	public Path getPath() {
		return path;
	}
	public List<PointF> getPoints() {
		return points;
	}	
	@Override
	public String toString(){
		String s="LiberalLine [mPoints = ";
		for(PointF p:points){
			s+="-->(x="+p.x+", y="+p.y+")";
		}
		s+="]";
		return s;
	}
	/**
	 * Converts the start to unscaled, scroll-corrected coordinates. For example, startX=150,
	 * scrollX=50, scale=2 gives offsetX=50. The live path is reset, so drawPath draws nothing
	 * afterwards and redraws must go through the stored points.
	 */
	public void finishPath(float scale, float scrollX, float scrollY){
    	path.lineTo(lastX, lastY);
    	path.reset();
    	offsetX=(startX-scrollX)/scale;
    	offsetY=(startY-scrollY)/scale;
	}
	public float getMaxY() {
		return maxY;
	}
	/**
	 * Moves of under 1 pixel on both axes return null and record nothing. Otherwise the curve uses
	 * the last touch as control and ends at the new midpoint. The dirty rectangle joins the boxes
	 * around the old midpoint, the last touch and the new midpoint. For example, last (10,10), mid
	 * (10,10), new (20,14) and radius 3 give new mid (15,12) and rectangle (7,7)-(18,15).
	 */
	public Rect lineToRectWithOffset(float x,float y,float scale,float scrollX,float scrollY){
		Rect rc=null;
		float lx=lastX;
    	float ly=lastY;
    	float dx=Math.abs(x-lx);
    	float dy=Math.abs(y-ly);
    	if (dx >= 1.0F || dy >= 1.0F) {
    		rc=new Rect();
    		rc.set((int)midX-radius,(int)midY-radius,(int)midX+radius,(int)midY+radius);
    		midX=(x+lx)/2;
        	midY=(y+ly)/2;

            path.quadTo(lx, ly, midX, midY);           
            rc.union((int)lx-radius,(int)ly-radius, (int)lx+radius,(int)ly+radius);
            rc.union((int)midX-radius,(int)midY-radius,(int)midX+radius,(int)midY+radius);

            lastX = x;
            lastY = y;
            // Stored in page coordinates, so the point stays valid when scroll or zoom change.
            points.add(new PointF((x-scrollX)/scale,(y-scrollY)/scale));
            expandBounds(x, y);
    	}
    	return rc;
	}
	public Rect lineToRect(float x,float y,float scale){
		Rect rc=null;
		float lx=lastX;
    	float ly=lastY;
    	float dx=Math.abs(x-lx);
    	float dy=Math.abs(y-ly);
    	if (dx >= 1.0F || dy >= 1.0F) {
    		rc=new Rect();
    		rc.set((int)midX-radius,(int)midY-radius,(int)midX+radius,(int)midY+radius);
    		midX=(x+lx)/2;
        	midY=(y+ly)/2;

            path.quadTo(lx, ly, midX, midY);           
            rc.union((int)lx-radius,(int)ly-radius, (int)lx+radius,(int)ly+radius);
            rc.union((int)midX-radius,(int)midY-radius,(int)midX+radius,(int)midY+radius);

            lastX = x;
            lastY = y;
            // Stored relative to the first touch rather than to the scroll origin.
            points.add(new PointF((x-startX)/scale,(y-startY)/scale));
            expandBounds(x, y);
    	}
    	return rc;
	}
	/**
	 * The first point uses the same scroll-and-scale conversion as lineToRectWithOffset, so all
	 * stored points share one coordinate space.
	 */
	public void startPathWithOffset(float x,float y,float scale,float scrollX,float scrollY){
    	minX=Float.MAX_VALUE;
    	minY=Float.MAX_VALUE;
    	maxX=Float.MIN_VALUE;
    	maxY=Float.MIN_VALUE;
    	path.reset();
    	path.moveTo(x, y);
    	points.clear();    	
    	points.add(new PointF((x-scrollX)/scale,(y-scrollY)/scale));
    	
    	lastX=x;
    	lastY=y;

    	startX=x;
    	startY=y;
    	expandBounds(x, y);
    	midX=x;
    	midY=y;
    }
	public void drawPath(Canvas canvas,Paint paint){
		canvas.drawPath(path, paint);
		
	}
	/**
	 * Re-bases every point on the first one, then places it at the stroke offset. For example,
	 * first point (5,5), p (8,9), offset (50,20), zoom 2 and offset 10 give (116,58). The list
	 * needs at least one point because get(0) is read before the loop.
	 */
	public void drawOffsetPoints(Canvas canvas,Paint paint,List<PointF> points,float offset,float zoom){
		scrollOffset=(int)offset;
		List<PointF> _points=(points==null?this.points:points);
		float _lastX=offsetX*zoom+offset;
    	float _lastY=offsetY*zoom+offset;
    	float _midX=_lastX;
    	float _midY=_lastY;
    	int i=0;
    	float pX=_points.get(0).x;
    	float pY=_points.get(0).y;
    	Path _path=new Path();
    	_path.reset();
    	int n=_points.size();
		for(PointF p:_points){
			float x=(p.x-pX+offsetX)*zoom+offset;
			float y=(p.y-pY+offsetY)*zoom+offset;
			if(i==0){
				_path.moveTo(x, y);
				_lastX=x;
				_lastY=y;
			}else{

		        float dx = Math.abs(x - _lastX);
		        float dy = Math.abs(y - _lastY);
		        // Points within 1 pixel of the last accepted point are skipped. A closing lineTo
		        // to the last accepted point makes the stroke end on a real point instead of a
		        // midpoint.
		        if (dx >= 1.0F || dy >= 1.0F) {
		        	_midX = (x + _lastX)/2;
		            _midY = (y + _lastY)/2;
		            
		            _path.quadTo(_lastX, _lastY, _midX, _midY);
		            _lastX = x;
		            _lastY = y;
		        }				
			}
			if(i==n-1){
				_path.lineTo(_lastX, _lastY);
			}
			i++;
		}
		canvas.drawPath(_path, paint);
	}
	/**
	 * Same smoothing as drawOffsetPoints, but points are added to the offset directly, which suits
	 * points already stored relative to the start. An empty list draws an empty path.
	 */
	public void drawPoints(Canvas canvas,Paint paint,List<PointF> points,float offset,float scale){
		scrollOffset=(int)offset;
		List<PointF> _points=(points==null?this.points:points);
		
		float _lastX=offsetX*scale+offset;
    	float _lastY=offsetY*scale+offset;
    	float _midX=_lastX;
    	float _midY=_lastY;
    	Path _path=new Path();
    	_path.reset();    	
    	int i=0;
    	int n=_points.size();
		for(PointF p:_points){
			float x=(p.x+offsetX)*scale+offset;
			float y=(p.y+offsetY)*scale+offset;
			if(i==0){				
				_path.moveTo(x, y);
				_lastX=x;
				_lastY=y;
			}else{

		        float dx = Math.abs(x - _lastX);
		        float dy = Math.abs(y - _lastY);
		        if (dx >= 1.0F || dy >= 1.0F) {
		        	_midX = (x + _lastX)/2;
		            _midY = (y + _lastY)/2;
		            
		            _path.quadTo(_lastX, _lastY, _midX, _midY);
		            _lastX = x;
		            _lastY = y;
		        }				
			}			
			if(i==n-1){
				_path.lineTo(_lastX, _lastY);
			}			
			i++;
		}
		
		canvas.drawPath(_path, paint);
	}
	/**
	 * Ignores offsetX/offsetY and scroll, multiplying stored points by scale only.
	 */
	public void drawScaledPoints(Canvas canvas,Paint paint,List<PointF> points,float scale){
		List<PointF> _points=(points==null?this.points:points);
		float _lastX=0;
    	float _lastY=0;
    	float _midX=_lastX;
    	float _midY=_lastY;
    	Path _path=new Path();
    	_path.reset();    	
    	int i=0;
    	int n=_points.size();
		for(PointF p:_points){
			float x=p.x*scale;
			float y=p.y*scale;
			if(i==0){				
				_path.moveTo(x, y);
				_lastX=x;
				_lastY=y;
			}else{

		        float dx = Math.abs(x - _lastX);
		        float dy = Math.abs(y - _lastY);
		        if (dx >= 1.0F || dy >= 1.0F) {
		        	_midX = (x + _lastX)/2;
		            _midY = (y + _lastY)/2;
		            
		            _path.quadTo(_lastX, _lastY, _midX, _midY);
		            _lastX = x;
		            _lastY = y;
		        }				
			}			
			if(i==n-1){
				_path.lineTo(_lastX, _lastY);
			}			
			i++;
		}
		
		canvas.drawPath(_path, paint);
		
	}
	/**
	 * Changes the stored PointF objects in place, so any list shared through setPoints or
	 * getPoints sees the shift.
	 */
	public void translatePoints(float dx,float dy){
		
		for(int i=0;i<points.size();i++){
			PointF p=points.get(i);
			p.x+=dx;
			p.y+=dy;
		}
	}
	public float getMaxX() {
		return maxX;
	}
	public void setOffsetY(float offsetY) {
		this.offsetY = offsetY;
	}
	/**
	 * A touch counts as a hit within 10 units of any segment between consecutive stored points.
	 * Fewer than two points never hits.
	 */
	public boolean hitTest(float x,float y){
		boolean res=false;
		int n=points.size()-1;
		for(int i=0;i<n;i++){
			PointF p1=points.get(i);
			PointF p2=points.get(i+1);
			double dist=curveDeviation(p1.x, p1.y,p2.x,p2.y, x-scrollOffset, y);
			if(dist<10){
				return true;
			}
		}
		return res;
	}
	// Distance from point C to the segment AB.
	private double curveDeviation(double ax,double ay,double bx,double by,double cx,double cy){
		double a=pointDistance(ax, ay, bx, by);
		double b=pointDistance(ax, ay, cx, cy);
		double c=pointDistance(bx, by, cx, cy);
		
		// When going through C is less than 1 longer than AB, C lies almost on the segment. For
		// example, A(0,0), B(10,0), C(5,0.3) gives about 0.018, which returns 0.
		if(c+b-a<1){
			return 0;
		}
		
		// A zero-length segment reduces to the distance from A.
		if (a <= 0.000001)
		{
			return b;
		}
		
		// A right or obtuse angle at A means A is the nearest point of the segment. The next test
		// does the same for B.
		if (c * c >= a * a + b * b)
		{
			return b;
		}
		if (b * b >= a * a + c * c)
		{
			return c;
		}
		// Heron's formula gives the triangle's area, and the height over base a is 2·area/a. For
		// example, A(0,0), B(4,0), C(2,3) gives area 6 and distance 3.
		double l = (a + b + c) / 2;
		double q = Math.sqrt(l * (l - a) * (l - b) * (l - c));
		return 2 * q / a;
	}	
	private double pointDistance(double x1,double y1,double x2,double y2){
		double deltaX = x1 - x2;
		double deltaY = y1 - y2;
		return Math.sqrt(deltaX * deltaX + deltaY * deltaY);
	}
	/**
	 * Clears the old list before swapping, so any holder of that list sees it emptied. Passing the
	 * current list back leaves it empty.
	 */
	public void setPoints(List<PointF> points) {
		if(this.points!=null){
			this.points.clear();
		}
		this.points = points;
	}
	public void setPath(Path path) {
		this.path = path;
	}
	public void setOffsetX(float offsetX) {
		this.offsetX = offsetX;
	}
	public int getRadius() {
		return radius;
	}
	public void setRadius(int radius) {
		this.radius = radius;
	}
	
}
