/*
 * Draws every road segment into an off-screen image larger than the viewport, which paintComponent
 * copies at imagePosition; the panel's own size inside the scroll pane sets the zoom. World
 * coordinates map to panel pixels by a y-flipped transform fitted to the panel width. Scrolling,
 * dragging, zooming and highlighting all lead to initImage, which redraws the image centred on the
 * view, and checkImage calls it once the view leaves the image. A click picks one road and
 * highlights every segment sharing its full name.
 */
package valromex.graphics;

import valromex.data.Database;
import valromex.data.DatabaseFilter;
import valromex.data.Databases;
import valromex.data.RoadSegment;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@SuppressWarnings("serial")
public class MapPanel extends JPanel implements Scrollable{

	/**
	 * World extent of all roads, fixed at construction; the transform stretches it over the whole
	 * panel.
	 */
	private Rectangle2D boundingBox;
	private double aspectRatio;
	private Database db;
	private Database highlighted = Databases.EMPTY_DATABASE;
	private GUI gui;
	private Point lastMouseLoc;
	private Dimension size;
	private JViewport viewport;

	private static final int DIM = 800;
	/**
	 * Each zoom click scales the panel by this factor, e.g. a height of 800 becomes 1000 zooming
	 * in or 640 zooming out.
	 */
	private static final double ZOOM_FACTOR = 1.25;
	
	private String fullName;
	
	//allows -1200 to 1200 greater than viewport, so preferred zoom is about 1 before updating graphics
	private BufferedImage mapImage;
	private Graphics2D mapImageGraphics;
	/**
	 * Panel coordinates of the image's top-left corner; the image graphics is translated by its
	 * negation so drawing can use panel coordinates.
	 */
	private Point imagePosition;
	
	public MapPanel(Database db, GUI gui, JScrollPane scrollPane){
		this.db = db;
		this.gui = gui;
		this.viewport = scrollPane.getViewport();
		scrollPane.setViewportBorder(BorderFactory.createLineBorder(Color.BLACK, 2));
		boundingBox = Viewports.boundingBox(db);
		aspectRatio = boundingBox.getWidth()/boundingBox.getHeight();

		viewport.addChangeListener(new ChangeListener(){
			
			public void stateChanged(ChangeEvent e) {
				checkImage(viewport.getViewPosition());
			}
		});
		
		addMouseListener(new MouseAdapter(){
			
			@Override
			public void mouseClicked(MouseEvent e){
				// p and q lie one pixel up-left and one pixel down-right of the click, giving a 2
				// by 2 pixel neighbourhood in world units.
				final Point2D p = toWorld(new Point(e.getX()-1,e.getY()-1));
				final Point2D q = toWorld(new Point(e.getX()+1,e.getY()+1));
				// world y grows upward, so q holds the lower edge
				final Rectangle2D nbhd = new Rectangle2D.Double(
						p.getX(),
						q.getY(),
						q.getX()-p.getX(),
						p.getY()-q.getY());
				DatabaseFilter selectedFilter = new DatabaseFilter(){

					@Override
					public boolean accept(RoadSegment road) {
						// Tests the path's bounding box rather than the drawn line, so a diagonal
						// road can match away from its line.
						return road.getPath().getBounds2D().intersects(nbhd);
					}
				};
				Database selected = MapPanel.this.db.query(selectedFilter);
				RoadSegment rs = null;
				double minArea = Double.MAX_VALUE;
				// The match with the smallest bounding-box area wins, so a short segment beats a
				// long road whose box merely covers the click.
				for(RoadSegment r:selected){
					Rectangle2D bounds = r.getPath().getBounds2D();
					double area = bounds.getWidth()*bounds.getHeight();
					if(area<minArea){
						minArea = area;
						rs = r;
					}
				}
				if(rs!=null){
					fullName = rs.fullName();
					selected = MapPanel.this.db.query(
						new DatabaseFilter(){

							@Override
							public boolean accept(RoadSegment road) {
								return fullName.equals(road.fullName());
							}
						});
					highlight(selected);
					gui.message(fullName);
				}
			}

			@Override
			public void mousePressed(MouseEvent e){
				lastMouseLoc = e.getPoint();
				setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				lastMouseLoc = null;
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		});

		addMouseMotionListener(new MouseMotionAdapter(){

			@Override
			public void mouseDragged(MouseEvent e){
				if(lastMouseLoc==null)
					return;
				Point origin = viewport.getViewPosition();
				// lastMouseLoc stays fixed so the grabbed point follows the cursor, e.g. pressed
				// at x 500 and now at 510 moves the view 10 left.
				Point p = new Point(
						origin.x - e.getX() + lastMouseLoc.x,
						origin.y - e.getY() + lastMouseLoc.y);
				setViewPosition(p);
			}
		});
		
		addMouseWheelListener(new MouseWheelListener(){

			public void mouseWheelMoved(MouseWheelEvent e) {
				// Positive rotation zooms in by that many clicks; negative rotation zooms out.
				zoom(e.getWheelRotation());
			}			
		});

		//constants to avoid having to reallocate on scroll due to checkImage
		mapImage = new BufferedImage((int)(3*DIM*aspectRatio),3*DIM,BufferedImage.TYPE_INT_ARGB);
		mapImageGraphics = mapImage.createGraphics();
		mapImageGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		mapImageGraphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		mapImageGraphics.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);
		mapImageGraphics.setBackground(Color.WHITE);
		// The panel must be sized before drawing, since the transform scales by its width.
		initMap(DIM);
		imagePosition = new Point(0,0);
		initImage();
	}

	private void initMap(int height){
		
		// The panel never shrinks below the viewport, e.g. ratio 1.5, viewport 900 by 400 and a
		// request of 500 give width 750, widened to 900 by 600.
		if(height<viewport.getHeight())
			height = viewport.getHeight();

		int width = (int)(height*aspectRatio);
		if(width<viewport.getWidth()){
			width = viewport.getWidth();
			height = (int)(width/aspectRatio);
		}
		size = new Dimension(width,height);
		setSize(size);
		setPreferredSize(size);
	}

	private void initImage(){
		// Undoes the previous translation so clearRect covers the whole image.
		mapImageGraphics.translate(imagePosition.x, imagePosition.y);
		mapImageGraphics.clearRect(0, 0, mapImage.getWidth(), mapImage.getHeight());
		Point viewPosition = viewport.getViewPosition();
		// Centres the image on the view, e.g. view x 1000, 800 wide, image 3600 wide gives x =
		// 1000 - 1400 = -400.
		int x = viewPosition.x + (viewport.getWidth()-mapImage.getWidth())/2;
		int y = viewPosition.y + (viewport.getHeight()-mapImage.getHeight())/2;
		imagePosition = new Point(x,y);
		mapImageGraphics.translate(-imagePosition.x, -imagePosition.y);
		for(RoadSegment rs:db){
			prepareStroke(rs,mapImageGraphics,highlighted.contains(rs));
			mapImageGraphics.draw(toScreen(rs.getPath()));
		}
		repaint();
	}

	// scale in pixels per unit
	private double scale(){
		// Pixels per world unit, taken from the panel width; initMap keeps the height in
		// proportion.
		return getWidth()/boundingBox.getWidth();
	}

	// returns world to screen coordinates transform
	private AffineTransform worldToScreenTransform(){
		AffineTransform t = new AffineTransform();
		// These steps apply last to first: move the box corner to the origin, scale with y
		// negated, then shift down by the panel height, so the lower-left corner lands at (0,
		// height).
		t.translate(0, getHeight());
		t.scale(scale(), -scale());
		t.translate(-boundingBox.getX(), -boundingBox.getY());
		return t;
	}
	
	private AffineTransform screenToWorldTransform(){
		try {
			return worldToScreenTransform().createInverse();
		} catch (NoninvertibleTransformException e) {
			return null;
		}
	}

	private Shape toScreen(Shape shape){
		return worldToScreenTransform().createTransformedShape(shape);
	}
	
	public Point2D toWorld(Point2D point){
		return screenToWorldTransform().transform(point,null);
	}

	private void prepareStroke(RoadSegment rs, Graphics2D g, boolean highlight){

		if(highlight){
			g.setStroke(new BasicStroke(2));
			g.setColor(Color.GREEN);
		}
		else{
			// The second character of the code picks width and colour; any character other than
			// '1' to '4' gives thin black. The code needs at least two characters.
			switch(rs.getCfcc().charAt(1)){
			case '1':
				g.setStroke(new BasicStroke(3));
				g.setColor(Color.ORANGE.darker());
				break;
			case '2':
				g.setStroke(new BasicStroke(2));
				g.setColor(Color.ORANGE);
				break;
			case '3':
				g.setStroke(new BasicStroke(2));
				g.setColor(Color.DARK_GRAY);
				break;
			case '4':
				g.setStroke(new BasicStroke(1));
				g.setColor(Color.GRAY);
				break;
			default:
				g.setStroke(new BasicStroke(1));
				g.setColor(Color.BLACK);
				break;
			}		
		}
	}
	
	public void paintComponent(Graphics g){
		super.paintComponent(g);
		
		g.setColor(Color.LIGHT_GRAY);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.drawImage(mapImage, imagePosition.x, imagePosition.y, null);
	}
	
	void highlight(Database db){
		highlighted = db;
		initImage();
		
		//scroll if necessary
		Rectangle2D r = toScreen(Viewports.boundingBox(db)).getBounds2D();
		Rectangle2D s = viewport.getViewRect();
		if(!r.intersects(s)){
			double x = r.getCenterX() - s.getWidth()/2;
			double y = r.getCenterY() - s.getHeight()/2;
			animatedScroll(new Point((int)x,(int)y));
		}
	}
	
	void clearHighlighted(){
		highlighted = Databases.EMPTY_DATABASE;
		initImage();
	}
	
	void zoom(int clicks){
		double zoomFactor = clicks>=0?ZOOM_FACTOR:1/ZOOM_FACTOR;
		clicks = Math.abs(clicks);
		for(int i=0;i<clicks;i++){
			//zoom around view center
			Rectangle r = viewport.getViewRect();
			// The view centre is kept as a fraction of the panel size, e.g. y 500 of 1000 is 0.5,
			// becoming 625 of 1250 after zooming in.
			double x = r.getCenterX()/getWidth();
			double y = r.getCenterY()/getHeight();
			initMap((int)(getHeight()*zoomFactor));
			x = x*getWidth()-(double)r.width/2;
			y = y*getHeight()-(double)r.height/2;
			setViewPosition(new Point((int)x,(int)y));
			initImage();
		}
	}
	
	public Dimension getPreferredScrollableViewportSize(){
		return getSize();
	}

	public int getScrollableBlockIncrement(Rectangle r, int orientation,
		int direction){
		return orientation==SwingConstants.VERTICAL ? viewport.getHeight() : viewport.getWidth();
	}

	public boolean getScrollableTracksViewportHeight(){
		return false;
	}

	public boolean getScrollableTracksViewportWidth(){
		return false;
	}

	public int getScrollableUnitIncrement(Rectangle r, int orientation,
			int direction){
		return 10;
	}

	private void animatedScroll(final Point end){
		final int iterations = 100;
		final Point start = viewport.getViewPosition();
		(new Thread(){

			public void run(){
				// A background thread makes 100 steps, 20 ms apart, applying each one on the event
				// thread; multiplying before dividing makes the last step land exactly on end.
				for(int i=1;i<=iterations;i++){
					final Point s = new Point(
						start.x + (end.x-start.x)*i/iterations,
						start.y + (end.y-start.y)*i/iterations);
					SwingUtilities.invokeLater(
						new Runnable(){

							public void run(){
								setViewPosition(s);
							}
						});
					try{
						Thread.sleep(20);
					}catch(InterruptedException e){}
				}
			}
		}).start();
	}
	
	private void setViewPosition(Point p){
		// Clamps p in place so the view stays inside the panel.
		if(p.x<0)
			p.x=0;
		if(p.y<0)
			p.y=0;
		if(p.x+viewport.getWidth()>size.width)
			p.x=size.width-viewport.getWidth();
		if(p.y+viewport.getHeight()>size.height)
			p.y=size.height-viewport.getHeight();
		viewport.setViewPosition(p);
		checkImage(p);
	}
	
	private void checkImage(Point p){
		// Redraws only when part of the visible area would fall outside the image.
		if(p.x<imagePosition.x ||
			p.y<imagePosition.y ||
			p.x+viewport.getWidth()>imagePosition.x+mapImage.getWidth() ||
			p.y+viewport.getHeight()>imagePosition.y+mapImage.getHeight())
			initImage();
	}
}
