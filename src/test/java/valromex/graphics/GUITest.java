/*
 * Drives the real Swing window over the shipped data and checks what the user would see. Every
 * step runs on the event dispatch thread through invokeAndWait, so the GUI has finished handling
 * it before the test goes on. The helpers type into the search field, press toolbar buttons and
 * send mouse events to the map panel. Results are read from the message area, from the map size
 * and scroll position, and from pixel colours. For those colours, drawnIn paints the map into an
 * image and onMap finds a segment's pixel from the panel's own world-to-screen mapping.
 */
package valromex.graphics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import valromex.Main;
import valromex.address.DefaultAddressParser;
import valromex.data.Database;
import valromex.data.GeoDatabaseTest;
import valromex.data.RoadSegment;

/** Needs a display: run under xvfb-run where there is none. */
class GUITest {
  /**
   * Set by open() or, in the Main test, by finding Main's window; disposed after each test.
   */
  private GUI gui;

  private void open() throws Exception {
    Database db = GeoDatabaseTest.shipped();
    // invokeAndWait makes sure gui is assigned before open() returns.
    SwingUtilities.invokeAndWait(() -> gui = new GUI(db, new DefaultAddressParser(db)));
  }

  @AfterEach
  void close() throws Exception {
    SwingUtilities.invokeAndWait(gui::dispose);
  }

  private Component control(Predicate<Component> which) {
    // The controls are looked for only among the direct children of the component in the NORTH
    // slot; orElseThrow fails the test if none fits.
    Container north = (Container) ((BorderLayout) gui.getContentPane().getLayout())
        .getLayoutComponent(BorderLayout.NORTH);
    return Arrays.stream(north.getComponents()).filter(which).findFirst().orElseThrow();
  }

  private void search(String text) throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      JTextField field = (JTextField) control(c -> c instanceof JTextField);
      field.setText(text);
      // postActionEvent runs the field's action listeners as pressing Enter would.
      field.postActionEvent();
    });
  }

  private void press(String button) throws Exception {
    SwingUtilities.invokeAndWait(() -> ((JButton) control(
        c -> c instanceof JButton && ((JButton) c).getText().equals(button))).doClick());
  }

  private void send(MouseEvent e) throws Exception {
    // Dispatching straight to the map panel runs its mouse listeners synchronously on the event
    // thread.
    SwingUtilities.invokeAndWait(() -> gui.map.dispatchEvent(e));
  }

  /** Where the middle of a segment drawn as a straight line lies on the map panel. */
  private Point onMap(int tlid) {
    RoadSegment rs = gui.db.lookupByTlid(tlid);
    // The world points of pixels (0,0) and (1,1) give the offset and the per-pixel step, so pixel
    // = (world − origin) / step on each axis; with origin x −76.5 and step 0.0001, world x −76.497
    // maps to pixel 30.
    Point2D origin = gui.map.toWorld(new Point2D.Double(0, 0));
    Point2D step = gui.map.toWorld(new Point2D.Double(1, 1));
    // The midpoint of the two end points lies on the drawn line only when the segment is drawn
    // straight.
    double x = (rs.getFromPoint().getX() + rs.getToPoint().getX()) / 2;
    double y = (rs.getFromPoint().getY() + rs.getToPoint().getY()) / 2;
    return new Point((int) Math.round((x - origin.getX()) / (step.getX() - origin.getX())),
        (int) Math.round((y - origin.getY()) / (step.getY() - origin.getY())));
  }

  /** Whether the map panel shows the segment in the colour: a pixel near its middle has it. */
  private boolean drawnIn(Color colour, int tlid) throws Exception {
    // The image is sized to the panel so that every pixel the panel paints can be read back.
    BufferedImage image = new BufferedImage(gui.map.getWidth(), gui.map.getHeight(),
        BufferedImage.TYPE_INT_RGB);
    SwingUtilities.invokeAndWait(() -> {
      Graphics2D g = image.createGraphics();
      gui.map.paint(g);
      g.dispose();
    });
    Point p = onMap(tlid);
    // A 5×5 window around the computed pixel allows for rounding and for line width.
    for (int dx = -2; dx <= 2; dx++) {
      for (int dy = -2; dy <= 2; dy++) {
        if (image.getRGB(p.x + dx, p.y + dy) == colour.getRGB()) {
          return true;
        }
      }
    }
    return false;
  }

  private MouseEvent mouse(int id, Point p) {
    // A single click with button 1 at p in map-panel coordinates, not a popup trigger.
    return new MouseEvent(gui.map, id, 0, 0, p.x, p.y, 1, false, MouseEvent.BUTTON1);
  }

  @Test
  void mainOpensTheWindowWithTheRoadsColouredByClass() throws Exception {
    // Main builds its own GUI, so the test finds it among the visible frames, and close() then
    // disposes that window.
    Main.main(new String[0]);
    gui = (GUI) Arrays.stream(Frame.getFrames())
        .filter(f -> f instanceof GUI && f.isVisible()).findFirst().orElseThrow();

    assertEquals("ValroMex", gui.getTitle());
    assertEquals(34, gui.db.size());
    // Each road class gets its own colour: A11 darker orange, A21 orange, A31 dark grey.
    assertTrue(drawnIn(Color.ORANGE.darker(), 61234014)); // A11 Inlet Pky
    assertTrue(drawnIn(Color.ORANGE, 61234032)); // A21 NE Dryden Rd
    assertTrue(drawnIn(Color.DARK_GRAY, 61234009)); // A31 E State St
  }

  @Test
  void searchHighlightsTheMatchesAndSaysHowMany() throws Exception {
    open();
    search("N Aurora St");
    assertEquals(" Search for [N Aurora St] (3 results)", gui.messageArea.getText());
    assertTrue(drawnIn(Color.GREEN, 61234003));
    assertFalse(drawnIn(Color.GREEN, 61234002));

    search("999 N Aurora St");
    assertEquals(" Search for [999 N Aurora St] (0 results)", gui.messageArea.getText());
    // A search with no matches also clears the previous highlight.
    assertFalse(drawnIn(Color.GREEN, 61234003));

    search("O'Hara St");
    assertEquals(" Invalid address [O'Hara St]", gui.messageArea.getText());
    search("");
    // An empty search leaves the previous message in place.
    assertEquals(" Invalid address [O'Hara St]", gui.messageArea.getText());
  }

  @Test
  void clickOnARoadHighlightsAndNamesAllOfIt() throws Exception {
    open();
    // Clicking one Linn Ave segment highlights every segment of that road, but not other roads.
    send(mouse(MouseEvent.MOUSE_CLICKED, onMap(61234028)));
    assertEquals(" Linn Ave", gui.messageArea.getText());
    assertTrue(drawnIn(Color.GREEN, 61234028));
    assertTrue(drawnIn(Color.GREEN, 61234029));
    assertFalse(drawnIn(Color.GREEN, 61234009));
  }

  @Test
  void zoomButtonsAndWheelResizeTheMapAndDraggingPans() throws Exception {
    open();
    int height = gui.map.getHeight();
    press("Zoom In");
    // Zooming multiplies the map height by 1.25 and truncates to an int.
    assertEquals((int) (height * 1.25), gui.map.getHeight());
    // With a wheel rotation of 1, the map zooms in one step, the same as Zoom In.
    send(new MouseWheelEvent(gui.map, MouseEvent.MOUSE_WHEEL, 0, 0, 100, 100, 0, false,
        MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, 1));
    assertEquals((int) (height * 1.25 * 1.25), gui.map.getHeight());

    Point view = gui.scrollPane.getViewport().getViewPosition();
    // Pressing at view+(400,300) and dragging to view+(350,260) moves the mouse 50 left and 40 up;
    // the view position moves 50 right and 40 down, so the map follows the pointer.
    send(mouse(MouseEvent.MOUSE_PRESSED, new Point(view.x + 400, view.y + 300)));
    send(mouse(MouseEvent.MOUSE_DRAGGED, new Point(view.x + 350, view.y + 260)));
    assertEquals(new Point(view.x + 50, view.y + 40),
        gui.scrollPane.getViewport().getViewPosition());

    press("Zoom Out");
    // Zoom Out divides the current, already truncated height by 1.25 and truncates again, so the
    // result need not equal the height after one Zoom In.
    assertEquals((int) ((int) (height * 1.25 * 1.25) / 1.25), gui.map.getHeight());
  }
}
