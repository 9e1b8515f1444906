/*
 * Builds the attribute-editing screens for a side wheeler paddle steamer model. getPanelSpecs
 * assembles one AttributePanelSpec per component class, from the whole ship down to stays. Each
 * spec holds titled groups of simple attribute specs, selection specs whose named cases carry
 * further groups, and Add buttons for child classes. Each spec is stored in its class's static
 * m_attributepanelspec field and also returned in an ordered list. generateGUI turns such a list
 * into Swing AttributePanel objects on a panel stack, whose Add buttons call back into
 * addComponent. updateModel forwards edits to the shared JModelPanel unless it is loading its GUI.
 */
package evnetia;

import commonutilities.AttributePanel;
import commonutilities.BuilderComponent;
import commonutilities.JModelPanel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Acts as the bridge between the declarative panel specs and the JModelPanel that owns the loader,
 * the component class server and the loading flag. All of its behaviour beyond building specs is a
 * thin delegation to that owner.
 */
public class AttributeGUIServer
{
	/**
	 * Declared static, so one value is shared by every AttributeGUIServer instance. It is also
	 * public, so any class in the program can read or replace it directly.
	 */
	public static BuilderComponent m_targetcomponent;
	/**
	 * The owning model builder, fixed at construction. getPanelSpecs writes its m_panelstack,
	 * addComponent reaches its m_modelloader, updateModel reads m_isLoadingGUI, getComponentNames
	 * uses m_componentclassserver, and every AttributePanel is created with it. A null here makes
	 * each of those paths throw NullPointerException on first use.
	 */
	JModelPanel m_modelbuilder;
	/**
	 * Points at the AttributePanel most recently started by generateGUIPanel. It is assigned
	 * before that panel's groups generate their controls, so during group generation it is the
	 * panel being filled. After generateGUI walks a whole list, it holds the last panel in that
	 * list.
	 */
	public AttributePanel m_currentattributepanel;
	
	/**
	 * Only records the builder; no specs or Swing components exist until buildGUI, getPanelSpecs
	 * or generateGUI is called.
	 */
	public AttributeGUIServer(JModelPanel modelbuilder)
	{
		m_modelbuilder = modelbuilder;
	}
	
	/**
	 * Calls getPanelSpecs and does not keep the returned list. What remains afterwards is the side
	 * effects: the panel stack stored on the model builder and the static m_attributepanelspec
	 * field filled on each component class. No Swing panels are created here; generateGUI has to
	 * be called separately with a list of specs.
	 */
	public void buildGUI(JPanel panelstack)
	{
		getPanelSpecs(panelstack);
	}
	
	/**
	 * Declares the full attribute layout, one component class at a time. Each block follows the
	 * same order: create the panel spec, add any Add buttons, fill a group with simple specs, and
	 * add the group. Selections are attached where a class has them, then the spec is stored in
	 * the class's static field and appended to the list. Every call builds fresh spec objects and
	 * overwrites all of those static fields, so a second call replaces the first call's specs
	 * rather than adding to them.
	 */
	public ArrayList<AttributePanelSpec> getPanelSpecs(JPanel panelstack)
	{
		AttributePanelSpec aps;
		ArrayList<AttributePanelSpec> panelspecs = new ArrayList<AttributePanelSpec>();
		
		// Done first and unconditionally, so the builder knows the target container even though
		// nothing else in this method touches the panel stack.
		m_modelbuilder.m_panelstack = panelstack;

		// The classlabel is the heading text shown on the panel. The first constructor argument is
		// the class name, which becomes the panel's key on the stack and its m_classname. The two
		// often differ, as with "Sponsons" for Sponson and "Compound Mast" for Mast.
		String classlabel = "Side Wheeler Paddle Steamer";
		aps = new AttributePanelSpec("SideWheelerPaddleSteamer",classlabel);
		
		// Each AttributeAddButtonSpec names the child class that its Add button creates through
		// addComponent. Every add button in this method passes the same pair of numbers, 0 and
		// 1000000. Every class named by an add button here also has a panel spec later in this
		// method.
		AttributeAddButtonSpec addbtn = new AttributeAddButtonSpec("Stay",0,1000000);
		aps.addAddButton(addbtn);

		// The first group of every panel, and most groups inside selection cases, use the heading
		// "[none]". Later groups carry real headings such as "Turning circle" or "Colours".
		AttributeGroupSpec ags = new AttributeGroupSpec("[none]");
		AttributeSpecSimple ass;
		// These locals are reused for every attribute. Each block reassigns all six before
		// constructing its AttributeSpecSimple, so no value carries over from the previous
		// attribute. That is why headings and colwidths are set back to null after every
		// tuple-typed spec.
		String name,type,description,label;
		String[] headings;
		int[] colwidths;
		
		name = "name";
		label = "Name";
		type = "String";
		description = "Name";
		headings = null;
		colwidths = null;
		// Every simple spec receives this server along with its key name, on-screen label, type
		// string, description text, and the optional column headings and widths for tuple types.
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		// This is the only spec in the method whose m_enabled flag is set to false afterwards.
		// Every other spec keeps whatever its constructor sets.
		ass.m_enabled = false;
		ags.addSpec(ass);
		
		name = "type";
		label = "Type";
		type = "String";
		description = "Type";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "description";
		label = "Description";
		type = "String";
		description = "Description";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "lengthunits";
		label = "Length units";
		// A "domainvalues:" type lists its allowed choices inline after the colon, separated by
		// commas. Here the choices are feet and metres. Compare "domain:Colours", which gives a
		// named domain instead of listing values.
		type = "domainvalues:feet, metres";
		description = "Length units";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "centre";
		label = "Centre";
		// A single tuple of three doubles. The headings and colwidths arrays each have one entry
		// per element: x, y and z, each 50 wide. Following the description's example, a ship of
		// length 40 and draught 2 would give a centre of 20, 2, 0.
		type = "double triplet";
		description = "x, y and z giving centre of rotation e.g. length/2, draught, 0";
		headings = new String[3];
		headings[0] = "x";
		headings[1] = "y";
		headings[2] = "z";
		colwidths = new int[3];
		colwidths[0] = 50;
		colwidths[1] = 50;
		colwidths[2] = 50;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		// The group is added only after all of its specs, so the panel spec receives it fully
		// populated.
		aps.addGroup(ags);
		
		// Publishes the spec on the component class itself, so code holding that class can reach
		// its panel layout without this server. The assignment is repeated on every getPanelSpecs
		// call.
		SideWheelerPaddleSteamer.m_attributepanelspec = aps;
		
		// The list order here is the order in which generateGUI will add panels to the stack.
		panelspecs.add(aps);

		// MainAttributes has no Add buttons. Its name group is added first, and the physics groups
		// follow in the order they are created below.
		classlabel = "Main Attributes";
		aps = new AttributePanelSpec("MainAttributes",classlabel);

		ags = new AttributeGroupSpec("[none]");
		
		name = "name";
		label = "Name";
		type = "String";
		description = "Name";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		aps.addGroup(ags);

		ags = new AttributeGroupSpec("Turning circle");
		
		// Factors A, B and C all share one formula in their description. With A = 2, a ship length
		// of 50, B = 3, speed 4 and C = 0.5, the radius reads as 2*50 + 3*4 + 0.5*4*4 = 100 + 12 +
		// 8 = 120.
		name = "aTurnRadCurvature";
		label = "Turning circle factor A";
		type = "double";
		description = "Turning circle radius of curvature = A*length of ship + B*speed + C*speed*speed";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "bTurnRadCurvature";
		label = "Turning circle factor B";
		type = "double";
		description = "Turning circle radius of curvature = A*length of ship + B*speed + C*speed*speed";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "cTurnRadCurvature";
		label = "Turning circle factor C";
		type = "double";
		description = "Turning circle radius of curvature = A*length of ship + B*speed + C*speed*speed";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		aps.addGroup(ags);
		
		ags = new AttributeGroupSpec("Funnel smoke");
		
		// The choice list is spelled out inline: dark grey, black, grey and dark brown.
		name = "smokecolour";
		label = "Colour of smoke";
		type = "domainvalues:dark grey, black, grey, dark brown";
		description = "Colour of smoke";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		aps.addGroup(ags);
		
		ags = new AttributeGroupSpec("Bow wave");
		
		// The four bow wave values are plain doubles. The description ties the offset to the keel
		// front, and the other three bound the wave's size.
		name = "bowwaveoffset";
		label = "Offset keel front";
		type = "double";
		description = "Position of bow wave forward of keel";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "bowwavemaxheight";
		label = "Maximum height";
		type = "double";
		description = "Maximum height of bow wave";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "bowwavemaxwidth";
		label = "Maximum width";
		type = "double";
		description = "Maximum width of bow wave";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "bowwavemaxlength";
		label = "Maximum length";
		type = "double";
		description = "Maximum length of bow wave";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		aps.addGroup(ags);
		
		ags = new AttributeGroupSpec("Dimensions");
		
		// The three Dimensions values concern berthing: a breadth used for placement alongside,
		// and two distances from the berth, one for assisted and one for unassisted docking.
		name = "effectivebreadth";
		label = "Effective breadth";
		type = "double";
		description = "Used in placing ship alongside berth";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "assisteddockingdistance";
		label = "Assisted docking distance";
		type = "double";
		description = "Distance from berth before being pushed into berth";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "unassisteddockingdistance";
		label = "Unassisted docking distance";
		type = "double";
		description = "Distance from berth before sliding into berth";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		aps.addGroup(ags);
		
		ags = new AttributeGroupSpec("Roll characteristics");
		
		// According to its description, roll from wind is A times wind speed times the ship's wind
		// cross-section. With A = 0.01, wind 10 and section 30, that gives 3.
		name = "aWindRoll";
		label = "Wind roll factor A";
		type = "double";
		description = "Effect of wind on ship roll = A*wind speed*ship's wind cross section";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		// The maximum roll angle is A + B*speed. With A = 5, B = 0.5 and speed 10, the limit is 5
		// + 5 = 10.
		name = "aRollAngleMax";
		label = "Maximum roll angle factor A";
		type = "double";
		description = "Maximum roll angle = A + B*speed";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "bRollAngleMax";
		label = "Maximum roll angle factor B";
		type = "double";
		description = "Maximum roll angle = A + B*speed";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		// The roll rate and roll acceleration are given in degrees per second and degrees per
		// second squared, per their descriptions.
		name = "speedrollangle";
		label = "Speed of roll";
		type = "double";
		description = "rolling speed (deg/s)";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "accrollangle";
		label = "Acceleration of roll";
		type = "double";
		description = "acceleration/deceleration of rate of change of rollangle (deg/s/s)";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "rotacc";
		label = "Rotational acceleration";
		type = "double";
		description = "rotational acceleration (deg/s/s)";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "rotdec";
		label = "Rotational deceleration";
		type = "double";
		description = "rotational deceleration (deg/s/s)";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		// The A factor for assisted turning time sits in this group. Its matching B factor,
		// bShipRotation, is placed in the Rotation characteristics group further down.
		name = "aShipRotation";
		label = "Ship rotation factor A";
		type = "double";
		description = "A coefficient for time to turn the ship when assisted";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		aps.addGroup(ags);
		
		ags = new AttributeGroupSpec("Speed characteristics");
		
		// Linear acceleration and deceleration are stated in metres per second squared, unlike the
		// angular values above, which are in degrees.
		name = "acc";
		label = "Acceleration";
		type = "double";
		description = "acceleration (m/s/s)";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "dec";
		label = "Deceleration";
		type = "double";
		description = "deceleration (m/s/s)";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		aps.addGroup(ags);
		
		ags = new AttributeGroupSpec("Rotation characteristics");
		
		// This group holds the B factor for assisted turn time plus the A and B factors for the
		// pause after turning. The three together describe the assisted rotation sequence.
		name = "bShipRotation";
		label = "Ship rotation factor B";
		type = "double";
		description = "B coefficient for time to turn the ship when assisted";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "aTimeToPauseInRotation";
		label = "Pause time during rotation factor A";
		type = "double";
		description = "A coefficient for time pause after turning the ship when assisted";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "bTimeToPauseInRotation";
		label = "Pause time during rotation factor B";
		type = "double";
		description = "B coefficient for time pause after turning the ship when assisted";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		aps.addGroup(ags);
		
		ags = new AttributeGroupSpec("Paddle wheel characteristics");
		
		// Both paddle wheel values are single doubles that the descriptions tie to wheel rotation
		// speed, including the inner and outer arcs while turning.
		name = "wheelrotationspeedfactor";
		label = "Paddle wheel rotation speed factor";
		type = "double";
		description = "Used in calculating speed of rotation of stern wheels when moving";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "effectivebeam";
		label = "Effective beam";
		type = "double";
		description = "used in calculating inner and outer arcs for stern wheel when turning to get appropriate wheel rotation";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		aps.addGroup(ags);
		
		// The MainAttributes spec is published before being listed, matching the order used for
		// every other class.
		MainAttributes.m_attributepanelspec = aps;
		
		panelspecs.add(aps);

		// From here on, most name fields use the type "auto String". The plain "String" name type
		// appears only on SideWheelerPaddleSteamer, MainAttributes, Rudder, WheelAssembly and
		// SideWheel.
		classlabel = "Named Hull Location";
		aps = new AttributePanelSpec("NamedLocationHull",classlabel);
		
		ags = new AttributeGroupSpec("[none]");
		
		name = "name";
		label = "Name";
		type = "auto String";
		description = "Name";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "offset";
		label = "Offset";
		type = "double";
		description = "Distance from stern";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "baseheight";
		label = "Height";
		type = "double";
		description = "Distance above keel";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		// The sign carries the side. Positive values are to starboard and negative to port, so
		// -1.5 means 1.5 units to port.
		name = "centreoffset";
		label = "Offset from centre line";
		type = "double";
		description = "Distance to starboard - negative means on port side";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		aps.addGroup(ags);
		
		NamedLocationHull.m_attributepanelspec = aps;
		
		panelspecs.add(aps);


		// This is the second named-location class. Its only position value is measured down from
		// the top of its mast section, and the Stay panel's end fields list it as a choice
		// alongside NamedLocationHull.
		classlabel = "Named Mast Section Location";
		aps = new AttributePanelSpec("NamedLocationMastSection",classlabel);
		
		ags = new AttributeGroupSpec("[none]");
		
		name = "name";
		label = "Name";
		type = "auto String";
		description = "Name";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "topoffset";
		label = "Offset from top";
		type = "double";
		description = "Distance from top of mast section";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		aps.addGroup(ags);
		
		NamedLocationMastSection.m_attributepanelspec = aps;
		
		panelspecs.add(aps);

		// Hull offers six Add buttons, more than any other panel: Viewpoint, Superstructure,
		// Funnel, Mast, Rudder and NamedLocationHull. Each creates a child of that class through
		// addComponent.
		classlabel = "Hull";
		aps = new AttributePanelSpec("Hull",classlabel);

		addbtn = new AttributeAddButtonSpec("Viewpoint",0,1000000);
		aps.addAddButton(addbtn);

		addbtn = new AttributeAddButtonSpec("Superstructure",0,1000000);
		aps.addAddButton(addbtn);

		addbtn = new AttributeAddButtonSpec("Funnel",0,1000000);
		aps.addAddButton(addbtn);

		addbtn = new AttributeAddButtonSpec("Mast",0,1000000);
		aps.addAddButton(addbtn);
		
		addbtn = new AttributeAddButtonSpec("Rudder",0,1000000);
		aps.addAddButton(addbtn);
		
		addbtn = new AttributeAddButtonSpec("NamedLocationHull",0,1000000);
		aps.addAddButton(addbtn);

		ags = new AttributeGroupSpec("[none]");
		
		name = "name";
		label = "Name";
		type = "auto String";
		description = "Name";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "type";
		label = "Hull frames type";
		// A "lookupfromdirectory:" type carries a relative path after the colon, here to a
		// hull-frames file under shipframes.
		type = "lookupfromdirectory:shipframes/value_hullframes.xml";
		description = "Hull frame coordinate set";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		// An "int" type, unlike the doubles around it. The description makes it a count of frames
		// between points.
		name = "resolution";
		label = "Hull resolution";
		type = "int";
		description = "Number of frames between points";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		aps.addGroup(ags);
		
		ags = new AttributeGroupSpec("Dimensions");
		
		// Keel-related values elsewhere in this panel describe the hull's length, and the
		// description says this length is adjusted through the keel length.
		name = "length";
		label = "Length for use in scenarios";
		type = "double";
		description = "Adjust hull length through keel length";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "beam";
		label = "Beam";
		type = "double";
		description = "Beam";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "draught";
		label = "Draught";
		type = "double";
		description = "Draught";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "freeboard";
		label = "Freeboard";
		type = "double";
		description = "Lowest height of ship side above water level";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "bowframeheightabovefreeboard";
		label = "Bow frame height above freeboard";
		type = "double";
		description = "Bow frame height above freeboard";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "sternframeheightabovefreeboard";
		label = "Stern frame height above freeboard";
		type = "double";
		description = "Stern frame height above freeboard";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		aps.addGroup(ags);
		
		ags = new AttributeGroupSpec("Wall");
		
		name = "wallthickness";
		label = "Wall thickness";
		type = "double";
		description = "Wall thickness";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "wallheight";
		label = "Wall height";
		type = "double";
		description = "Distance from top of ship side down to deck";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		aps.addGroup(ags);
		
		ags = new AttributeGroupSpec("Colours");
		
		name = "colourhullbottom";
		label = "Colour hull bottom";
		// Every colour attribute in this method uses the same "domain:Colours" type, so all of
		// them draw on one named domain.
		type = "domain:Colours";
		description = "Colour hull bottom";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "colourhullside";
		label = "Colour hull sides";
		type = "domain:Colours";
		description = "Colour hull sides";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "colourhulldeck";
		label = "Colour deck";
		type = "domain:Colours";
		description = "Colour deck";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		aps.addGroup(ags);
		
		ags = new AttributeGroupSpec("Keel");
		
		// A "boolean" type. The keel colour, height, width and length that follow in the Keel
		// group describe that keel.
		name = "keelexternal";
		label = "Keel is external";
		type = "boolean";
		description = "Keel is external";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "keelcolour";
		label = "Keel colour";
		type = "domain:Colours";
		description = "Keel colour";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "keelheight";
		label = "Keel height";
		type = "double";
		description = "Keel height";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "keelwidth";
		label = "Keel width";
		type = "double";
		description = "Keel width";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "keellength";
		label = "Keel length";
		type = "double";
		description = "Keel length";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		// Frame 0 is the reference that other positions use. Stern's sternxoffset is measured aft
		// of it, and this value places it forward of the keel's aft end.
		name = "keelframe0offset";
		label = "Keel frame 0 offset";
		type = "double";
		description = "Distance frame 0 is forward of the keel aft end";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		aps.addGroup(ags);
		
		Hull.m_attributepanelspec = aps;

		panelspecs.add(aps);

		// Viewpoint combines placement relative to the ship centre with an initial heading and
		// field of view. Its symbol settings form a second group.
		classlabel = "Viewpoint";
		aps = new AttributePanelSpec("Viewpoint",classlabel);
		
		ags = new AttributeGroupSpec("[none]");
		
		name = "name";
		label = "Name";
		type = "auto String";
		description = "Name";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "hidden";
		label = "Hide viewpoint symbol";
		type = "boolean";
		description = "Hide the viewpoint symbol in the 3D views in this editor";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "xoffset";
		label = "Distance forward of ship centre";
		type = "double";
		description = "Distance forward of centre of ship";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "heightoffset";
		label = "Height above ship centre";
		type = "double";
		description = "Height above centre of ship";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "centreoffset";
		label = "Offset from centre line";
		type = "double";
		description = "Horizontal distance port-starboard measured from centre line of ship";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "initialheading";
		label = "Initial heading (degrees)";
		type = "double";
		description = "Identifies which way viewpoint is initially facing relative to bow of ship";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		// Per its description, a smaller value means more magnification. A 20-degree view is
		// therefore more zoomed than a 60-degree one.
		name = "initialfov";
		label = "Initial field of view (degrees)";
		type = "double";
		description = "The smaller the value the greater the magnification";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		aps.addGroup(ags);
		
		ags = new AttributeGroupSpec("Symbol");
		
		name = "symbolcolour";
		label = "Symbol colour";
		type = "domain:Colours";
		description = "Symbol colour";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "symbollength";
		label = "Symbol length";
		type = "double";
		description = "Symbol length";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "symbolaspectratio";
		label = "Symbol aspect ratio";
		type = "double";
		description = "Symbol aspect ratio";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		aps.addGroup(ags);
		
		Viewpoint.m_attributepanelspec = aps;
		
		panelspecs.add(aps);

		// Bow is the first panel that uses a selection. Its shared stem values sit in the "[none]"
		// group, and the type-specific values live in selection cases.
		classlabel = "Bow";
		aps = new AttributePanelSpec("Bow",classlabel);
		
		ags = new AttributeGroupSpec("[none]");
		
		name = "name";
		label = "Name";
		type = "auto String";
		description = "Name";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "stemvisible";
		label = "Stem is visible";
		type = "boolean";
		description = "Stem is visible";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "stemcolour";
		label = "Stem colour";
		type = "domain:Colours";
		description = "Stem colour";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "stemwidth";
		label = "Stem width";
		type = "double";
		description = "Stem width";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "stemheightabovefrontframe";
		label = "Stem height above front frame";
		type = "double";
		description = "Stem height above front frame";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		// The group is added to the panel spec here, before the selection is built. The selection
		// is later attached to this same group object at the addSpec call below.
		aps.addGroup(ags);
		
		// The selection's key is "stemtype" and its label is "Bow type". The two trailing empty
		// strings are passed unchanged, as in every selection in this method.
		AttributeSpecSelection asselect = new AttributeSpecSelection(this,"stemtype","Bow type","","");
		// The case name "straight" is the only option defined for the bow. Its group holds the
		// rake angle and stem depth.
		AttributeSpecCase ascase = new AttributeSpecCase("straight");
		
		AttributeGroupSpec agscase = new AttributeGroupSpec("[none]");
		
		name = "stemrakeangle";
		label = "Stem rake angle";
		type = "double";
		description = "Horizontal distance from end of keel to end of stem";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);

		name = "stemdepth";
		label = "Stem depth";
		type = "double";
		description = "Horizontal aft-fore width of stem post";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);

		ascase.addGroup(agscase);

		asselect.addCase(ascase);
		
		// The selection is appended after the simple specs, so within the group it comes after
		// stem height above front frame.
		ags.addSpec(asselect);
		
		Bow.m_attributepanelspec = aps;
		
		panelspecs.add(aps);

		// Stern keeps its position values in "[none]" and its stern post values in a separate
		// "Stern post" group. The type selection comes after both.
		classlabel = "Stern";
		aps = new AttributePanelSpec("Stern",classlabel);
		
		ags = new AttributeGroupSpec("[none]");

		name = "name";
		label = "Name";
		type = "auto String";
		description = "Name";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "sternheightabovesternframe";
		label = "Stern height above stern frame";
		type = "double";
		description = "Height above first stern ";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "sternxoffset";
		label = "Stern end horizontal distance";
		type = "double";
		description = "Distance of stern end aft of frame 0";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		aps.addGroup(ags);
		
		ags = new AttributeGroupSpec("Stern post");
		
		name = "sternpostvisible";
		label = "Stern post is visible";
		type = "boolean";
		description = "Stern post is visible";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "sternpostcolour";
		label = "Stern post colour";
		type = "domain:Colours";
		description = "Stern post colour";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "sternpostlength";
		label = "Stern post length";
		type = "double";
		description = "Stern post length";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "sternpostrakeangle";
		label = "Stern post rake angle";
		type = "double";
		description = "Stern post rake angle";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "sternpostwidth";
		label = "Stern post width";
		type = "double";
		description = "Should be same as keel width?";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "sternpostdepth";
		label = "Stern post depth";
		type = "double";
		description = "Measured normal to back face";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		aps.addGroup(ags);
		
		// The "sterntype" selection has two cases, transom and spoon. Each case has its own
		// "[none]" group with distinct keys, prefixed sternboard and sternspoon.
		asselect = new AttributeSpecSelection(this,"sterntype","Stern type","","");
		ascase = new AttributeSpecCase("transom");
		
		agscase = new AttributeGroupSpec("[none]");
		
		name = "sternboardtopwidth";
		label = "Stern board top width";
		type = "double";
		description = "Stern board top width";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);

		name = "sternboardbottomwidth";
		label = "Stern board bottom width";
		type = "double";
		description = "Stern board bottom width";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);

		name = "sternboardheight";
		label = "Stern board height";
		type = "double";
		description = "Stern board height";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);

		name = "sternboardrakeangle";
		label = "Stern board rake angle";
		type = "double";
		description = "Stern board rake angle";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);

		name = "sternboardcolour";
		label = "Stern board colour";
		type = "domain:Colours";
		description = "Stern board colour";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);

		ascase.addGroup(agscase);

		asselect.addCase(ascase);
		
		// The spoon case reuses the ascase and agscase locals. The transom case was already added
		// to the selection, so rebinding the locals does not affect it.
		ascase = new AttributeSpecCase("spoon");
		
		agscase = new AttributeGroupSpec("[none]");
		
		name = "sternspoontopwidth";
		label = "Stern spoon top width";
		type = "double";
		description = "Width of hull at top of spoon front";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);

		name = "sternspoonbottomwidth";
		label = "Stern spoon bottom width";
		type = "double";
		description = "Width of hull at bottom of spoon front";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);

		name = "sternspoonheight";
		label = "Stern spoon height";
		type = "double";
		description = "Height from spoon bottom to spoon top at spoon front";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);

		name = "sternspoonfrontcentredepth";
		label = "Stern spoon centre depth";
		type = "double";
		description = "Depth below spoon front side bottom to spoon centre bottom";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);

		name = "sternspoonframe0centredepth";
		label = "Stern centre depth at frame 0";
		type = "double";
		description = "Depth below waterline of bottom centre line from stern";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);

		name = "sternspoonrakeangle";
		label = "Stern spoon rake angle";
		type = "double";
		description = "Rake angle of spoon front";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);

		name = "sternspoonlength";
		label = "Stern spoon length";
		type = "double";
		description = "Aft to forward length of spoon curved section";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);

		ascase.addGroup(agscase);

		asselect.addCase(ascase);

		// At this point ags still refers to the "Stern post" group created earlier, so the
		// sterntype selection is attached to that group, not to the "[none]" group.
		ags.addSpec(asselect);
		
		Stern.m_attributepanelspec = aps;
		
		panelspecs.add(aps);

		// The label reads "Sponsons" but the class name and stack key are "Sponson". No Add button
		// in this method creates this class.
		classlabel = "Sponsons";
		aps = new AttributePanelSpec("Sponson",classlabel);
		
		ags = new AttributeGroupSpec("[none]");
		
		name = "name";
		label = "Name";
		type = "auto String";
		description = "Name";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		aps.addGroup(ags);
		
		ags = new AttributeGroupSpec("Colours");

		name = "coloursponsonbottom";
		label = "Colour sponson bottom";
		type = "domain:Colours";
		description = "Colour sponson bottom";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "coloursponsonside";
		label = "Colour sponson side";
		type = "domain:Colours";
		description = "Colour sponson side";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "coloursponsontop";
		label = "Colour sponson top";
		type = "domain:Colours";
		description = "Colour sponson top";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		aps.addGroup(ags);

		ags = new AttributeGroupSpec("Dimensions");
		
		// The fore-to-aft lengths are the inner length forward of the wheel, the gap between the
		// forward and aft parts, and the inner length aft of the wheel. The widths and indents
		// that follow describe the sponson's plan shape.
		name = "forwardinnerlength";
		label = "Forward inner length";
		type = "double";
		description = "Length of sponson forward of wheel";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "centrelength";
		label = "Gap between forward and aft";
		type = "double";
		description = "Length of gap between forward and aft parts of sponson";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "aftinnerlength";
		label = "Aft inner length";
		type = "double";
		description = "Length of sponson aft of wheel";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "aftwidth";
		label = "Aft width";
		type = "double";
		description = "Width of sponson at aft end";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "aftindent";
		label = "Aft indent";
		type = "double";
		description = "Indent into hull of sponson at aft end";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "centrewidth";
		label = "Width of sponson at wheel centre";
		type = "double";
		description = "Length of sponson forward of wheel";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "centrerailwidth";
		label = "Width of rail at wheel centre";
		type = "double";
		description = "Length of sponson forward of wheel";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "forwardwidth";
		label = "Forward width";
		type = "double";
		description = "Width of sponson at forward end";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "forwardindent";
		label = "Forward indent";
		type = "double";
		description = "Indent into hull of sponson at forward end";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "height";
		label = "Sponson height";
		type = "double";
		description = "Height of sponson";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "centreheight";
		label = "Sponson height at centre";
		type = "double";
		description = "Height of sponson at cente next to hull";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "aftechelondistance";
		label = "Aft ecehelon distance";
		type = "double";
		description = "Aft ecehelon distance";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "forwardechelondistance";
		label = "Forward ecehelon distance";
		type = "double";
		description = "Forward ecehelon distance";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		aps.addGroup(ags);

		
		Sponson.m_attributepanelspec = aps;
		panelspecs.add(aps);

		
		// WheelCover has three groups for name, colours and dimensions, then a "Gaps" group that
		// receives only the cover-type selection.
		classlabel = "Wheel Cover";
		aps = new AttributePanelSpec("WheelCover",classlabel);
		
		ags = new AttributeGroupSpec("[none]");
		
		name = "name";
		label = "Name";
		type = "auto String";
		description = "Name";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		aps.addGroup(ags);

		ags = new AttributeGroupSpec("Colours");
		
		name = "sidecolour";
		label = "Colour of side";
		type = "domain:Colours";
		description = "Colour of side";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "insidecolour";
		label = "Colour of insides";
		type = "domain:Colours";
		description = "Colour of insides";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "topcolour";
		label = "Colour of top";
		type = "domain:Colours";
		description = "Colour of top";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		aps.addGroup(ags);

		ags = new AttributeGroupSpec("Dimensions");
		
		name = "radius";
		label = "Cover radius";
		type = "double";
		description = "Radius of semi-circular wheel covers";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "width";
		label = "Cover width";
		type = "double";
		description = "Overall outer width of wheel covers";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		aps.addGroup(ags);

		// The group is added empty. Later, while ags still refers to it, the wheelcovertype
		// selection becomes its only spec.
		ags = new AttributeGroupSpec("Gaps");
		aps.addGroup(ags);
		
		// The "wheelcovertype" selection has two cases. "plain" has a single point count, and
		// "radial gaps" has the gap geometry.
		asselect = new AttributeSpecSelection(this,"wheelcovertype","Wheel cover type","","");
		ascase = new AttributeSpecCase("plain");
		agscase = new AttributeGroupSpec("[none]");

		// An int giving how many points trace the semi-circle of a plain cover.
		name = "npoints";
		label = "Number of points";
		type = "int";
		description = "Number of points to use in semi circle";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);

		ascase.addGroup(agscase);

		asselect.addCase(ascase);
		
		// The radial-gaps case has a gap count, inner and outer radii, the angle of the lowest gap
		// in degrees, and a space-to-gap ratio.
		ascase = new AttributeSpecCase("radial gaps");
		agscase = new AttributeGroupSpec("[none]");

		name = "numgaps";
		label = "Number of gaps";
		type = "int";
		description = "Number of gaps";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);

		name = "gapinnerradius";
		label = "Inner radius";
		type = "double";
		description = "Inner radius";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);

		name = "gapouterradius";
		label = "Outer radius";
		type = "double";
		description = "Outer radius";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);

		name = "baseangle";
		label = "Angle of botton gaps to horizontal";
		type = "double";
		description = "Angle between horizontal and lowest gap - measured in degrees";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);

		name = "gapratio";
		label = "Space to gap ratio";
		type = "double";
		description = "Space to gap ratio";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);

		ascase.addGroup(agscase);

		asselect.addCase(ascase);
		
		ags.addSpec(asselect);

		
		WheelCover.m_attributepanelspec = aps;
		panelspecs.add(aps);

		
		// Rudder's name uses plain "String", not "auto String". All of its values sit in one
		// "[none]" group.
		classlabel = "Rudder";
		aps = new AttributePanelSpec("Rudder",classlabel);
		
		ags = new AttributeGroupSpec("[none]");
		
		name = "name";
		label = "Name";
		type = "String";
		description = "Name";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "offset";
		label = "Offset";
		type = "double";
		description = "Horizontal fore-aft measured from back of ship";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "centreoffset";
		label = "Centre offset";
		type = "double";
		description = "Horizontal port-starboardt measured from centre line of ship";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "baseheight";
		label = "Base height";
		type = "double";
		description = "Height of base of rudder above keel";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "length";
		label = "Length";
		type = "double";
		description = "Length of hinged edge";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "rakeangle";
		label = "Rake angle";
		type = "double";
		description = "Angle of hinged edge back from vertical";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "colour";
		label = "Colour";
		type = "domain:Colours";
		description = "Colour";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "hingededgethickness";
		label = "Hinge edge thickness";
		type = "double";
		description = "Thickness of rudder along the hinged straight edge";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		// Unlike "double triplet" for the ship centre, this type is the plural "double triplets".
		// Its headings and widths still describe a single x, y, z row of three 50-wide columns.
		name = "dimensions";
		label = "Dimensions";
		type = "double triplets";
		description = "Dimensions";
		headings = new String[3];
		headings[0] = "x";
		headings[1] = "y";
		headings[2] = "z";
		colwidths = new int[3];
		colwidths[0] = 50;
		colwidths[1] = 50;
		colwidths[2] = 50;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "rotation";
		label = "Rotation angle";
		type = "double";
		description = "Rotation of the rudder about its hinge";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		// The pair rotation_min and rotation_max accompanies the current rotation value above. The
		// same trio of keys appears again on SideWheel.
		name = "rotation_min";
		label = "Minimum rotation angle";
		type = "double";
		description = "Minimum rotation of the rudder about its hinge";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "rotation_max";
		label = "Maximum rotation angle";
		type = "double";
		description = "Maximum rotation of the rudder about its hinge";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		aps.addGroup(ags);
		
		Rudder.m_attributepanelspec = aps;
		
		panelspecs.add(aps);

		// WheelAssembly has "[none]", "Dimensions" and "Location" groups, then a blade selection
		// attached to Location.
		classlabel = "Wheel assembly";
		aps = new AttributePanelSpec("WheelAssembly",classlabel);
		
		ags = new AttributeGroupSpec("[none]");
		
		name = "name";
		label = "Name";
		type = "String";
		description = "Name";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "colourwheel";
		label = "Wheel colour";
		type = "domain:Colours";
		description = "Wheel colour";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		aps.addGroup(ags);
		
		ags = new AttributeGroupSpec("Dimensions");
		
		name = "axleinnerlength";
		label = "Axle inner length";
		type = "double";
		description = "Length from beam width of hull inwards";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "axleouterlength";
		label = "Axle outer length";
		type = "double";
		description = "Length from outside of wheel outwards";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "outsidehulloffset";
		label = "Wheel outside hull offset";
		type = "double";
		description = "Length from inside of wheel to hull beam";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "axlediameter";
		label = "Axle diameter";
		type = "double";
		description = "Axle diameter";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		aps.addGroup(ags);
		
		ags = new AttributeGroupSpec("Location");

		name = "offset";
		label = "Offset from stern of keel";
		type = "double";
		description = "Horizontal distance to centre of wheel from back of ship";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "baseheight";
		label = "Base height";
		type = "double";
		description = "Height of centre of sidewheel above keel";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		aps.addGroup(ags);
		
		// The selection key here is plain "type", the same key Funnel, FunnelPlatform and
		// SuperstructureSection use for their own selections.
		asselect = new AttributeSpecSelection(this,"type","Type","","");
		ascase = new AttributeSpecCase("blade pattern 1");
		// The empty "[none]" group is added to the case first. The agscase local is then rebound
		// to "Blades", so the case holds four groups in order: an empty one, Blades, Radial struts
		// and Chord struts.
		agscase = new AttributeGroupSpec("[none]");
		ascase.addGroup(agscase);
		agscase = new AttributeGroupSpec("Blades");

		name = "numblades";
		label = "Number of blades";
		type = "int";
		description = "Number of blades";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);
		
		name = "bladeouterradius";
		label = "Blade outer radius";
		type = "double";
		description = "Blade outer radius";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);
		
		name = "bladelength";
		label = "Blade length";
		type = "double";
		description = "Blades";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);

		name = "bladewidth";
		label = "Blade width";
		type = "double";
		description = "Blade width";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);

		name = "bladethickness";
		label = "Blade thickness";
		type = "double";
		description = "Blade thickness";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);
		
		ascase.addGroup(agscase);

		agscase = new AttributeGroupSpec("Radial struts");

		name = "radialstrutlength";
		label = "Radial strut length";
		type = "double";
		description = "Radial strut length";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);

		name = "radialstrutwidth";
		label = "Radial strut width";
		type = "double";
		description = "Radial strut width";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);

		name = "radialstrutheight";
		label = "Radial strut height";
		type = "double";
		description = "Radial strut height";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);
		
		ascase.addGroup(agscase);
		agscase = new AttributeGroupSpec("Chord struts");

		name = "chordstrutlength";
		label = "Chord strut length";
		type = "double";
		description = "Chord strut length";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);

		name = "chordstrutwidth";
		label = "Chord strut width";
		type = "double";
		description = "Chord strut width";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);

		name = "chordstrutheight";
		label = "Chord strut height";
		type = "double";
		description = "Chord strut height";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);
		
		ascase.addGroup(agscase);

		asselect.addCase(ascase);

		// Blade pattern 2 has one group, and its keys carry a 2 suffix (numblades2, bladelength2
		// and so on). They therefore do not repeat the key names used by blade pattern 1.
		ascase = new AttributeSpecCase("blade pattern 2");
		
		agscase = new AttributeGroupSpec("[none]");

		name = "numblades2";
		label = "Number of blades";
		type = "int";
		description = "Number of blades";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);
		
		name = "bladelength2";
		label = "Blade length";
		type = "double";
		description = "Blade length";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);

		name = "bladewidth2";
		label = "Blade width";
		type = "double";
		description = "Blade width";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);

		name = "bladethickness2";
		label = "Blade thickness";
		type = "double";
		description = "Blade thickness";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);
		
		ascase.addGroup(agscase);

		asselect.addCase(ascase);
		

		// At this point ags refers to the "Location" group, so the blade selection follows offset
		// and baseheight.
		ags.addSpec(asselect);
		
		WheelAssembly.m_attributepanelspec = aps;
		
		panelspecs.add(aps);

		// SideWheel's "Dimensions" group is added with no specs. The side choice and the rotation
		// values fill the later groups.
		classlabel = "Side Wheel";
		aps = new AttributePanelSpec("SideWheel",classlabel);
		
		ags = new AttributeGroupSpec("[none]");
		
		name = "name";
		label = "Name";
		type = "String";
		description = "Name";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		aps.addGroup(ags);
		
		ags = new AttributeGroupSpec("Dimensions");
		aps.addGroup(ags);
		
		ags = new AttributeGroupSpec("Location");
		
		name = "side";
		label = "Side";
		// The inline choices are port and starboard.
		type = "domainvalues:port, starboard";
		description = "Needs debugging - port or starboard";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		aps.addGroup(ags);
		
		ags = new AttributeGroupSpec("Rotation");
		
		// There are five rotation values: the current rotation, a min and max pair, a speed and a
		// function. The last is a "String" type, unlike the four doubles.
		name = "rotation";
		label = "Rotation";
		type = "double";
		description = "Rotation";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "rotation_min";
		label = "Minimum rotation";
		type = "double";
		description = "For testing wheel rotating";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "rotation_max";
		label = "Maximum rotation";
		type = "double";
		description = "For testing wheel rotating";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "rotation_speed";
		label = "Rotation speed (not used)";
		type = "double";
		description = "For testing wheel rotating";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "rotation_function";
		label = "Rotation function (not used)";
		type = "String";
		description = "For testing wheel rotating";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
	
		aps.addGroup(ags);
		
		SideWheel.m_attributepanelspec = aps;
		
		panelspecs.add(aps);

		// Funnel offers one Add button, for FunnelPlatform. Its shape values sit in the "type"
		// selection, not in the "[none]" group.
		classlabel = "Funnel";
		aps = new AttributePanelSpec("Funnel",classlabel);
		addbtn = new AttributeAddButtonSpec("FunnelPlatform",0,1000000);
		aps.addAddButton(addbtn);
		
		ags = new AttributeGroupSpec("[none]");
		
		name = "name";
		label = "name";
		type = "auto String";
		description = "name";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "offset";
		label = "Offset from stern";
		type = "double";
		description = "Horizontal distance to aft of funnel measured from back of ship";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "centreoffset";
		label = "Offset from centre line";
		type = "double";
		description = "Horizontal port-starboardt measured from centre line of ship";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "baseheight";
		label = "Base height";
		type = "double";
		description = "Height of base of funnel above keel";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "coloursides";
		label = "Colour of sides";
		type = "domain:Colours";
		description = "Colour of sides";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		aps.addGroup(ags);
		
		// The "racetrack" case has length, breadth and height. The "roundtwocolour" case has
		// diameter, height, rake angle and a coloured top section. Both cases define a spec with
		// key "height".
		asselect = new AttributeSpecSelection(this,"type","Type","","");
		ascase = new AttributeSpecCase("racetrack");
		agscase = new AttributeGroupSpec("[none]");

		name = "length";
		label = "Length fore-aft";
		type = "double";
		description = "Length fore-aft";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);

		name = "breadth";
		label = "Breadth";
		type = "double";
		description = "Breadth";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);

		name = "height";
		label = "Height";
		type = "double";
		description = "Height";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);

		ascase.addGroup(agscase);
		asselect.addCase(ascase);

		// This case carries two groups: its dimensions in "[none]", then a "Colours" group for the
		// top and bottom section colours.
		ascase = new AttributeSpecCase("roundtwocolour");
		agscase = new AttributeGroupSpec("[none]");

		name = "diameter";
		label = "Diameter";
		type = "double";
		description = "Diameter";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);

		name = "height";
		label = "Height";
		type = "double";
		description = "Height";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);

		name = "rakeangle";
		label = "Rake angle";
		type = "double";
		description = "Rake angle";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);

		name = "heightcolourtopside";
		label = "Height of coloured top section";
		type = "double";
		description = "Height of coloured top section";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);

		ascase.addGroup(agscase);
		
		agscase = new AttributeGroupSpec("Colours");
		
		name = "colourtopside";
		label = "Colour of top section";
		type = "domain:Colours";
		description = "Colour of top section";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);
		
		name = "colourbottomside";
		label = "Colour of bottom section";
		type = "domain:Colours";
		description = "Colour of bottom section";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);
		
		ascase.addGroup(agscase);
		
		asselect.addCase(ascase);

		ags.addSpec(asselect);
		
		Funnel.m_attributepanelspec = aps;
		
		panelspecs.add(aps);

		// FunnelPlatform keeps only its name in "[none]". Everything else, including its offset
		// relative to the funnel's fore-aft origin, is inside the single "trapezium" case.
		classlabel = "Funnel Platform";
		aps = new AttributePanelSpec("FunnelPlatform",classlabel);
		
		ags = new AttributeGroupSpec("[none]");

		name = "name";
		label = "name";
		type = "auto String";
		description = "name";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		aps.addGroup(ags);
		
		asselect = new AttributeSpecSelection(this,"type","Type","","");
		ascase = new AttributeSpecCase("trapezium");
		agscase = new AttributeGroupSpec("[none]");

		name = "length";
		label = "length";
		type = "double";
		description = "length";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);

		name = "breadthback";
		label = "breadthback";
		type = "double";
		description = "breadthback";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);

		name = "breadthfront";
		label = "breadthfront";
		type = "double";
		description = "breadthfront";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);

		name = "height";
		label = "height";
		type = "double";
		description = "height";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);

		name = "baseheight";
		label = "baseheight";
		type = "double";
		description = "baseheight";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);

		name = "offset";
		label = "";
		type = "double";
		description = "relative to funnel for-aft origin";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);

		name = "colourtop";
		label = "colourtop";
		type = "domain:Colours";
		description = "colourtop";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);
		
		name = "colourwall";
		label = "colourwall";
		type = "domain:Colours";
		description = "colourwall";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);
		
		name = "colourunder";
		label = "colourunder";
		type = "domain:Colours";
		description = "colourunder";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);

		
		ascase.addGroup(agscase);
		
		asselect.addCase(ascase);

		ags.addSpec(asselect);
		
		FunnelPlatform.m_attributepanelspec = aps;
		
		panelspecs.add(aps);

		// Superstructure itself holds only placement values. Its shape comes from
		// SuperstructureSection children, created through the one Add button here.
		classlabel = "Superstructure";
		aps = new AttributePanelSpec("Superstructure",classlabel);
		addbtn = new AttributeAddButtonSpec("SuperstructureSection",0,1000000);
		aps.addAddButton(addbtn);
		
		ags = new AttributeGroupSpec("[none]");
		
		name = "name";
		label = "Name";
		type = "auto String";
		description = "Name";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "offset";
		label = "Offset from stern";
		type = "double";
		description = "Horizontal fore-aft measured from back of ship";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "centreoffset";
		label = "Offset from centre";
		type = "double";
		description = "Horizontal port-starboardt measured from centre line of ship";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "baseheight";
		label = "Base height";
		type = "double";
		description = "Height of base of superstructure above keel";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		aps.addGroup(ags);
		
		Superstructure.m_attributepanelspec = aps;
		
		panelspecs.add(aps);

		// A section has an auto int id in addition to its auto name. Its common values are
		// followed by two independent selections: how it is positioned and what shape it has.
		classlabel = "Superstructure Section";

		aps = new AttributePanelSpec("SuperstructureSection",classlabel);
		
		ags = new AttributeGroupSpec("[none]");
		
		name = "name";
		label = "Name";
		type = "auto String";
		description = "Name";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		// "auto int" is the integer counterpart of "auto String". It is used only here and on
		// MastSection.
		name = "id";
		label = "ID";
		type = "auto int";
		description = "ID";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "height";
		label = "Height";
		type = "double";
		description = "Height";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "offset";
		label = "Offset";
		type = "double";
		description = "relative to superstructure for-aft origin";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "colourtop";
		label = "Top colour";
		type = "domain:Colours";
		description = "Top colour";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "colourwall";
		label = "Wall colour";
		type = "domain:Colours";
		description = "Wall colour";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "colourunder";
		label = "Underpart colour";
		type = "domain:Colours";
		description = "Underpart colour";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		aps.addGroup(ags);
		
		
		// The "positiontype" selection has two cases. "stacked" has an empty group, while
		// "floating" adds a baseheight value.
		asselect = new AttributeSpecSelection(this,"positiontype","Position type","","");
		ascase = new AttributeSpecCase("stacked");
		agscase = new AttributeGroupSpec("[none]");
		ascase.addGroup(agscase);
		asselect.addCase(ascase);
		
		ascase = new AttributeSpecCase("floating");
		agscase = new AttributeGroupSpec("[none]");

		name = "baseheight";
		label = "Base height";
		type = "double";
		description = "Base height";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);

		ascase.addGroup(agscase);
		asselect.addCase(ascase);

		ags.addSpec(asselect);
		
		// The second selection on the same group uses key "type" and offers three shapes:
		// trapezium, trapezium_chain and rectangular_frustum.
		asselect = new AttributeSpecSelection(this,"type","Type","","");
		ascase = new AttributeSpecCase("trapezium");
		agscase = new AttributeGroupSpec("[none]");

		name = "trapeziumlength";
		label = "Length";
		type = "double";
		description = "Length from back to front";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);
		
		name = "breadthback";
		label = "Breadth of back";
		type = "double";
		description = "Breadth of back";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);
		
		name = "breadthfront";
		label = "Breadth of front";
		type = "double";
		description = "Breadth of front";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);

		ascase.addGroup(agscase);
		asselect.addCase(ascase);

		ascase = new AttributeSpecCase("trapezium_chain");
		agscase = new AttributeGroupSpec("[none]");

		// A "double pairs" type with two columns, x and z, each 50 wide. Per the description, x
		// runs from the back and z across the ship, and the shape is mirrored about its own centre
		// line.
		name = "dimensions";
		label = "Dimensions";
		type = "double pairs";
		description = "x = offset from back, z = offset port-starboard. Assume symmetrical about own centre line";
		headings = new String[2];
		headings[0] = "x";
		headings[1] = "z";
		colwidths = new int[2];
		colwidths[0] = 50;
		colwidths[1] = 50;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);

		ascase.addGroup(agscase);
		asselect.addCase(ascase);
		
		// breadth2 is the top of the frustum and breadth1 the bottom, so the key numbers run
		// opposite to the order in which they appear on screen.
		ascase = new AttributeSpecCase("rectangular_frustum");
		agscase = new AttributeGroupSpec("[none]");

		name = "frustumlength";
		label = "Length";
		type = "double";
		description = "Length from back to front";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);
		
		name = "breadth2";
		label = "Breadth at top";
		type = "double";
		description = "Width of top of frustum";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);
		
		name = "breadth1";
		label = "Breadth at bottom";
		type = "double";
		description = "Width of bottom of frustum";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		agscase.addSpec(ass);

		ascase.addGroup(agscase);
		asselect.addCase(ascase);

		// Both selections land in the "[none]" group, positiontype first and type second, after
		// the seven simple specs.
		ags.addSpec(asselect);
		
		SuperstructureSection.m_attributepanelspec = aps;
		
		panelspecs.add(aps);

		// The label reads "Compound Mast" but the key is "Mast". It offers Add buttons for
		// MastSection and TripodLegs.
		classlabel = "Compound Mast";
		aps = new AttributePanelSpec("Mast",classlabel);
		addbtn = new AttributeAddButtonSpec("MastSection",0,1000000);
		aps.addAddButton(addbtn);
		addbtn = new AttributeAddButtonSpec("TripodLegs",0,1000000);
		aps.addAddButton(addbtn);

		ags = new AttributeGroupSpec("[none]");
		
		name = "name";
		label = "Name";
		type = "auto String";
		description = "Name";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "offset";
		label = "Offset";
		type = "double";
		description = "Distance forward of back of keel";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "rakeangle";
		label = "Rake angle";
		type = "double";
		description = "Rake angle";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "baseheight";
		label = "Base height";
		type = "double";
		description = "Base height";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		aps.addGroup(ags);
		
		Mast.m_attributepanelspec = aps;
		
		panelspecs.add(aps);

		// The tripod leg offsets are measured back from the centre of the mast's base, one for the
		// top of the legs and one for their base. The base height is also relative to the mast
		// base.
		classlabel = "Tripod Legs";
		aps = new AttributePanelSpec("TripodLegs",classlabel);
		
		ags = new AttributeGroupSpec("[none]");
		
		name = "name";
		label = "Name";
		type = "auto String";
		description = "Name";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "colour";
		label = "Colour";
		type = "domain:Colours";
		description = "Colour";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "heightoftop";
		label = "Height of top";
		type = "double";
		description = "Height of top";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "topoffset";
		label = "Top offset";
		type = "double";
		description = "Distance back of top of tripod legs from centre of base of Mast";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "baseoffset";
		label = "Base offset";
		type = "double";
		description = "Distance back of base of leg from centre of base of Mast";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "basewidthoffset";
		label = "Base width offset";
		type = "double";
		description = "Distance from forward-aft centre line to centre of base of legs";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "diameter";
		label = "Diameter";
		type = "double";
		description = "Diameter";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "baseheight";
		label = "Base height";
		type = "double";
		description = "Height above base of Mast";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		aps.addGroup(ags);
		
		TripodLegs.m_attributepanelspec = aps;
		
		panelspecs.add(aps);

		// MastSection offers three Add buttons: SquarePlatform, Yard and NamedLocationMastSection.
		// With three buttons, the button grid below gets 3/4 + 1 = 1 row.
		classlabel = "Mast Section";
		aps = new AttributePanelSpec("MastSection",classlabel);
		addbtn = new AttributeAddButtonSpec("SquarePlatform",0,1000000);
		aps.addAddButton(addbtn);
		addbtn = new AttributeAddButtonSpec("Yard",0,1000000);
		aps.addAddButton(addbtn);
		addbtn = new AttributeAddButtonSpec("NamedLocationMastSection",0,1000000);
		aps.addAddButton(addbtn);
		
		ags = new AttributeGroupSpec("[none]");
		
		name = "name";
		label = "Name";
		type = "auto String";
		description = "Name";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "id";
		label = "ID";
		type = "auto int";
		description = "ID";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "colour";
		label = "Colour";
		type = "domain:Colours";
		description = "Colour";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "diameter";
		label = "Diameter";
		type = "double";
		description = "Diameter";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "height";
		label = "Height";
		type = "double";
		description = "Height";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		// The doubling is the overlap with the section below, and the horizontal offset shifts
		// this section relative to that one.
		name = "doubling";
		label = "Doubling";
		type = "double";
		description = "Overlap with mast section below";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "horizontaloffset";
		label = "Horizontal offset";
		type = "double";
		description = "Horizontal displacement relative to mast section below";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		aps.addGroup(ags);
		
		MastSection.m_attributepanelspec = aps;
		
		panelspecs.add(aps);

		// SquarePlatform's horizontal offset is relative to its mast section, matching how
		// MastSection itself is offset from the section below.
		classlabel = "Square Platform";
		aps = new AttributePanelSpec("SquarePlatform",classlabel);
		
		ags = new AttributeGroupSpec("[none]");
		
		name = "name";
		label = "Name";
		type = "auto String";
		description = "Name";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "colour";
		label = "Colour";
		type = "domain:Colours";
		description = "Colour";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "height";
		label = "Height";
		type = "double";
		description = "Height";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "width";
		label = "Width";
		type = "double";
		description = "Width";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "depth";
		label = "Depth";
		type = "double";
		description = "Depth";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "baseheight";
		label = "Base height";
		type = "double";
		description = "Base height";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "horizontaloffset";
		label = "Horizontal offset";
		type = "double";
		description = "Horizontal displacement relative to mast section";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		aps.addGroup(ags);
		
		SquarePlatform.m_attributepanelspec = aps;
		
		panelspecs.add(aps);

		// A yard is described by a pivot point (height and centre offset) and two angles, slope
		// and facing, all plain doubles.
		classlabel = "Yard";
		aps = new AttributePanelSpec("Yard",classlabel);
		
		ags = new AttributeGroupSpec("[none]");
		
		name = "name";
		label = "Name";
		type = "auto String";
		description = "Name";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "colour";
		label = "Colour";
		type = "domain:Colours";
		description = "Colour";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "diameter";
		label = "Diameter";
		type = "double";
		description = "Diameter";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "length";
		label = "Length";
		type = "double";
		description = "Length";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "pivotheight";
		label = "Pivot height";
		type = "double";
		description = "Pivot height";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "pivotcentreoffset";
		label = "Pivot centre offset";
		type = "double";
		description = "Pivot centre offset";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "slope";
		label = "Slope angle";
		type = "double";
		description = "Slope angle";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);

		name = "facing";
		label = "Facing angle";
		type = "double";
		description = "Facing angle";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		aps.addGroup(ags);
		
		Yard.m_attributepanelspec = aps;
		
		panelspecs.add(aps);

		// Stay is the last panel in the list. It is reached through the Add button on the
		// top-level SideWheelerPaddleSteamer panel.
		classlabel = "Stay";
		aps = new AttributePanelSpec("Stay",classlabel);
		
		ags = new AttributeGroupSpec("[none]");
		
		name = "name";
		label = "Name";
		type = "auto String";
		description = "Name";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "colour";
		label = "Colour";
		type = "domain:Colours";
		description = "Colour";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "end_1";
		label = "End 1";
		// This domain type lists two class names instead of a named domain, so each end refers to
		// a location from either NamedLocationHull or NamedLocationMastSection. Both classes have
		// panel specs earlier in this method.
		type = "domain:NamedLocationHull, NamedLocationMastSection";
		description = "Need a combo box - Starting point is a namedlocation name (NamedLocation or NamedLocationHull";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		name = "end_2";
		label = "End 2";
		type = "domain:NamedLocationHull, NamedLocationMastSection";
		description = "Need a combo box - Ending point is a namedlocation name (NamedLocation or NamedLocationHull";
		headings = null;
		colwidths = null;
		ass = new AttributeSpecSimple(this,name,label,type,description,headings,colwidths);
		ags.addSpec(ass);
		
		aps.addGroup(ags);
		
		Stay.m_attributepanelspec = aps;
		
		panelspecs.add(aps);

		// The list holds 23 specs, in creation order from SideWheelerPaddleSteamer to Stay.
		return panelspecs;
	}
	/**
	 * Runs when an Add button is clicked. The class name captured by that button goes straight to
	 * the builder's model loader.
	 */
	public void addComponent(String componentclass)
	{
		m_modelbuilder.m_modelloader.addComponent(componentclass);
	}
	/**
	 * Edits made while the builder's m_isLoadingGUI flag is true stop here. Only when the flag is
	 * false is the builder asked to update its model.
	 */
	public void updateModel()
	{
		if(!m_modelbuilder.m_isLoadingGUI)
		{
			m_modelbuilder.updateModel();
		}
	}
	/**
	 * Returns the array from the builder's component class server for the given class, handed back
	 * as received.
	 */
	public String[] getComponentNames(String classname)
	{
	    return m_modelbuilder.m_componentclassserver.getNames(classname);
	}
	/**
	 * Builds one AttributePanel per spec, in list order, and adds each to the given container. The
	 * first is built first and the last ends up in m_currentattributepanel.
	 */
	public void generateGUI(ArrayList<AttributePanelSpec> panelspecs,JPanel panelstack)
	{
		AttributePanelSpec aps;
		for (int i=0;i<panelspecs.size();i++)
		{
			aps = panelspecs.get(i);
			AttributePanel componentpanel = generateGUIPanel(aps);
			// The spec's class name is passed as the layout constraint object for the container's
			// layout manager. Each panel is therefore added under its class key, such as "Hull",
			// not under its heading label.
			panelstack.add(componentpanel, aps.m_classname);
		}
	}
	/**
	 * Assembles a panel top to bottom: a title row with Update and optional Edit model buttons, a
	 * grid of Add buttons, and a body with each group's controls.
	 */
	public AttributePanel generateGUIPanel(AttributePanelSpec aps)
	{
		AttributePanel componentpanel = new AttributePanel(m_modelbuilder);
		// Assigned before any groups generate their controls, so the field already refers to this
		// panel while the body is being filled.
		m_currentattributepanel = componentpanel;
        // The body goes into the NORTH region of a BorderLayout wrapper below. This keeps it at
        // its preferred height at the top, instead of stretching to fill the space.
        JPanel bodycontainerpanel = new JPanel(new BorderLayout());
	    JPanel titlepanel = new JPanel();
		JPanel buttonspanel = new JPanel();
		JPanel bodypanel = new JPanel();

		// BoxLayout.Y_AXIS stacks the title row, the button grid and the body container
		// vertically, in the order they are added.
		componentpanel.setLayout(new BoxLayout(componentpanel, BoxLayout.Y_AXIS)); 
		String componentclass = aps.m_classname;
		String componentlabel = aps.m_classlabel;
		JLabel lbl = new JLabel(componentlabel);
		// The heading is drawn in bold 16-point Serif.
		lbl.setFont(new Font("Serif",Font.BOLD, 16));
		// Records the class key on the panel, the same string used as its constraint on the stack.
		componentpanel.m_classname = componentclass;

		JButton btnUpdate = new JButton("Update");
        btnUpdate.setToolTipText("Click to update the model");
        btnUpdate.setActionCommand("Update model");
        // The panel itself is registered as the listener, so AttributePanel must implement
        // ActionListener. It receives the action command "Update model" from this button.
        btnUpdate.addActionListener(componentpanel);
        titlepanel.add(lbl);
        titlepanel.add(btnUpdate);
        // The Edit model button is added only when the spec's m_isseparatemodel flag is true. It
        // shares the same listener but sends the command "Edit model".
        if(aps.m_isseparatemodel)
        {
    		JButton btnEditModel = new JButton("Edit model");
            btnEditModel.setToolTipText("Click to open a new tab to edit the model");
            btnEditModel.setActionCommand("Edit model");
            btnEditModel.addActionListener(componentpanel);
            titlepanel.add(btnEditModel);
        }
        componentpanel.add(titlepanel);
        
        int numbuttonsperrow = 4;
        int numbuttons = aps.m_attributeaddbuttonspecs.size();
        // Integer division plus one gives the row count. Hull's 6 buttons give 6/4 + 1 = 2 rows,
        // exactly 4 buttons also give 2, and a panel with no Add buttons gets 1.
        int numbuttonrows = numbuttons / numbuttonsperrow + 1;
        // When both rows and columns are nonzero, GridLayout ignores the column count and derives
        // columns from the rows and the number of components. Hull's 6 buttons in 2 rows lay out
        // as 3 columns.
        buttonspanel.setLayout(new GridLayout(numbuttonrows,numbuttonsperrow));

        // one "Add <class>" button per child component class this panel may contain
        for (int nbtn=0;nbtn<numbuttons;nbtn++)
        {
        	AttributeAddButtonSpec addbtnspec = aps.m_attributeaddbuttonspecs.get(nbtn);
        	// Declared final so the anonymous listener below can capture it. Each button keeps its
        	// own class name rather than the last one in the loop.
        	final String classname = addbtnspec.m_classname;
        	String addlabel = "Add " + classname;
        	JButton addbtn = new JButton(addlabel);
			// Buttons are stored on the panel under their full label, such as "Add Funnel" on the
			// Hull panel.
			componentpanel.m_addButtonsTable.put(addlabel,addbtn);
			addbtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event)
				{
					addComponent(classname);
				}
			 });
			buttonspanel.add(addbtn);
        }
        componentpanel.add(buttonspanel);

        // The body also stacks vertically, so each group's controls appear in the order of
        // m_attributegroupspecs.
        bodypanel.setLayout(new BoxLayout(bodypanel, BoxLayout.Y_AXIS)); 
        
		String controlkeyqualifier = "";
		for (int j=0;j<aps.m_attributegroupspecs.size();j++)
		{
			AttributeGroupSpec ags = aps.m_attributegroupspecs.get(j);
			// Each group builds its own controls into bodypanel. It receives the class key, the
			// panel being built, and the same qualifier string for every group.
			ags.generateGUI(componentclass,componentpanel,bodypanel,controlkeyqualifier);
		}

		// Once all groups are generated, the filled body is wrapped and added as the last child of
		// the panel.
		bodycontainerpanel.add(bodypanel,BorderLayout.NORTH);
		componentpanel.add(bodycontainerpanel);
		
		return componentpanel;
	}

}
