package valromex;

import edu.cornell.cs.cs2110.TextResourceFile;

import valromex.address.AddressParser;
import valromex.address.DefaultAddressParser;
import valromex.data.Database;
import valromex.data.GeoDatabase;
import valromex.graphics.GUI;

/**
 * The main application running ValroMex. Responsible for importing the
 * database and starting the graphics/query user interface.
 * 
 */
public class Main {

  /**
   * The main method. This is where the program starts.
   * 
   * @param args
   *          command-line arguments, ignored.
   */
  public static void main(String[] args) {
    TextResourceFile source = new TextResourceFile(
        "valromex/resources/TGR36109.RT1");
    TextResourceFile supplementary = new TextResourceFile(
        "valromex/resources/TGR36109.RT6");
    TextResourceFile shapePoints = new TextResourceFile(
        "valromex/resources/TGR36109.RT2");

    // Supplementary and shape-point records are attached by TLID to segments read from source, so
    // all three files must describe the same roads.
    Database db = new GeoDatabase(source, supplementary, shapePoints);
    // The parser runs its queries against db.
    AddressParser parser = new DefaultAddressParser(db);
    new GUI(db, parser);
  }
}
