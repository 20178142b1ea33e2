/*
 * Builds the main window around a scrollable MapPanel, with a toolbar holding quit and zoom
 * buttons and an address search box, and a status line at the bottom. A search sends the typed
 * text to the AddressParser, reports the result count in the status line and passes any matching
 * roads to the map for highlighting. The map also writes to the status line through message.
 */
package valromex.graphics;

import valromex.address.AddressParser;
import valromex.data.Database;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;

@SuppressWarnings("serial")
public class GUI extends JFrame{

	Database db;
	AddressParser parser;
	JLabel messageArea = new JLabel(" ");
	MapPanel map;
	JScrollPane scrollPane;
	
	public GUI(Database db, AddressParser parser){
		try {
			// If the system look and feel cannot be set, Swing's default stays in place.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e1) {
			// do nothing
		}
		this.db = db;
		this.parser = parser;
		
		//Create map panel
		scrollPane = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		// The panel is given the scroll pane so it can read and move its viewport.
		map = new MapPanel(db,this,scrollPane);
		scrollPane.setViewportView(map);
		
		//Create search box
		final JTextField addressField = new JTextField(30);
		addressField.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				
				// Clearing first means a failed or empty search leaves no old roads highlighted.
				map.clearHighlighted();
				
				String s = addressField.getText();
				try {
					Database roads = GUI.this.parser.parse(s);
					// The plural ending is dropped only for exactly one result, e.g. "1 result"
					// but "0 results".
					GUI.this.message(String.format("Search for [%s] (%d result%s)", addressField.getText(),
							roads.size(), roads.size()==1?"":"s"));
					// Highlighting is skipped when there are no results, because it computes a
					// bounding box and that computation rejects an empty database.
					if(!roads.isEmpty())
						map.highlight(roads);
				} catch (AddressParser.MalformedAddressException e1) {
					// An empty box that fails to parse is ignored without a message.
					if(!s.equals("")){
						GUI.this.message(String.format("Invalid address [%s]",s));
					}
				}
			}
		});
		
		//Create button panel
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		JButton quitButton = new JButton("Quit");
		quitButton.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				System.exit(0);
			}
		});
		
		JButton zoomInButton = new JButton("Zoom In");
		zoomInButton.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				map.zoom(1);
			}
		});
		
		JButton zoomOutButton = new JButton("Zoom Out");
		zoomOutButton.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				map.zoom(-1);
			}
			
		});
		
		buttonPanel.add(quitButton);
		buttonPanel.add(zoomInButton);
		buttonPanel.add(zoomOutButton);
		buttonPanel.add(new JLabel("Search:"));
		buttonPanel.add(addressField);
		
		//Set up frame
		setTitle("ValroMex");
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		add(buttonPanel,BorderLayout.NORTH);
		add(scrollPane,BorderLayout.CENTER);
		add(messageArea,BorderLayout.SOUTH);
		pack();
		setVisible(true);
	}
	
	void message(String msg){
		messageArea.setText(" "+msg);
	}
	
	void message(int msg){
		message(String.valueOf(msg));
	}
}
