/*
 * Reads and writes the six-line header block of a schedule file. Each line is kept as read, line
 * index 1 supplies the user name, and line index 2 carries the main frame and detail dialog
 * positions and sizes. readHeader fills the list and parses those two lines, while the setters or
 * createDummyHeader can change the window geometry. writeHeader writes the stored lines back with
 * index 1 and 2 rebuilt from the current fields, followed by one fixed closing line. Positions and
 * sizes are zero until a header line is parsed or they are set.
 */
package cylaTix;

import java.awt.Dimension;
import java.awt.Point;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CylaTixHeader {
	
	/**
	 * Header lines in read order. readHeader and createDummyHeader both append, so calling either
	 * twice leaves more than six lines, and writeHeader writes all of them.
	 */
	private ArrayList<String>  headerStrList;
	private String userName = "";
    private Point mainFramePoint;
    private Dimension mainFrameDimension;
    private Point detailDialogPoint;
    private Dimension detailDialogDimension;
    
    public CylaTixHeader(){
		headerStrList  = new  ArrayList<String>();
		this.mainFramePoint = new Point(0 ,0);
		this.mainFrameDimension =new Dimension(0, 0);
		this.detailDialogPoint =new Point(0, 0);
		this.detailDialogDimension =new Dimension(0, 0);
	}
	
    public int readHeader( File file ){
    	return readHeader( file, "");
    }

    /**
     * Decodes the file with the JISAutoDetect charset, which detects among Japanese encodings.
     * Returns -1 if opening, reading or closing throws.
     */
    public int readHeader( File file, String userName ){
		try {
			BufferedReader br = new BufferedReader(
		            new InputStreamReader( new FileInputStream( file.getPath() ),"JISAutoDetect" ) );
				int result = readHeader( br, userName );
				br.close();
				return result;
		} catch (Exception e) {
			e.printStackTrace();
				return -1;
		}
	}
	
    public int readHeader( BufferedReader br, String userName){
        try {
        for( int i = 0; i <6; i++){
				String tmpStr = br.readLine();
				headerStrList.add( tmpStr );
				if( i == 1){
					if( !tmpStr.isEmpty() && userName.isEmpty()){
						this.userName = tmpStr;
					}else if(!userName.isEmpty()){
						this.userName = userName;
					}
				}
				if( i == 2 ){
					initPointDimension( tmpStr );
				}
			}
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    /**
     * Expects four groups written back to back, as in (10,-5)[800,600](0,0)[526,367]: main frame
     * x,y, its width and height, then the detail dialog's x,y, width and height. Only positions
     * may be negative. When the line does not contain that form nothing changes, and text after
     * the match is ignored.
     */
    private void initPointDimension( String tmpString ){
        Pattern patternName  = Pattern.compile("\\((-?\\d+),(-?\\d+)\\)\\[(\\d+),(\\d+)\\]\\((-?\\d+),(-?\\d+)\\)\\[(\\d+),(\\d+)\\]");
    	Matcher matcherName = patternName.matcher( tmpString );
    	if( matcherName.find() ){
    		if(matcherName.group(1)!=null && matcherName.group(2)!=null){
	   		  String mainPositionXStr = matcherName.group(1);
	   		  int mainX = Integer.valueOf(mainPositionXStr);
                          String mainPositionYStr = matcherName.group(2);
	   		  int mainY = Integer.valueOf(mainPositionYStr);
	   		  this.mainFramePoint = new Point(mainX, mainY);
                        }
    		if(matcherName.group(3)!=null && matcherName.group(4)!=null){
                          String mainWidthStr = matcherName.group(3);
	   			int mainWidth = Integer.valueOf( mainWidthStr );
                          String mainHeightStr = matcherName.group(4);
                          int mainHeight = Integer.valueOf(mainHeightStr);
                          this.mainFrameDimension = new Dimension(mainWidth,mainHeight );
	    	}
                if( matcherName.group(5)!=null && matcherName.group(6)!=null){
                        String detailPositionXStr = matcherName.group(5);
                        int detailX = Integer.valueOf(detailPositionXStr);
                        String detailPositionYStr = matcherName.group(6);
                        int detailY = Integer.valueOf(detailPositionYStr);
		   	this.detailDialogPoint =new Point( detailX, detailY );
                }
                if(matcherName.group(7)!=null && matcherName.group(8)!=null){
                        String  detailWidthStr = matcherName.group(7);
                        int detailWidth = Integer.valueOf(detailWidthStr);
			String detailHeightStr = matcherName.group(8);
                        int detailHeight = Integer.valueOf(detailHeightStr);
               		this.detailDialogDimension =new Dimension(detailWidth,detailHeight );
                }
       
        }
    }

    /**
     * Appends six default lines and sets the geometry fields to the same values the third line
     * holds. The user name goes only into the list, so writeHeader writes it unless a non-empty
     * userName field replaces it.
     */
    public void createDummyHeader(String userName){
		this.headerStrList.add("\u5716");
		this.headerStrList.add(userName);
		this.headerStrList.add("(0,0)[1030,719],(0,0)[526,367],0,1,0,2");
		this.headerStrList.add("\u5716");
		this.headerStrList.add("0000000000000000000000000");
		this.headerStrList.add("");
		this.setMainFramePoint( new Point(0,0));
		this.setMainFrameDimension( new Dimension(1030, 719));
		this.setDetailDialogPoint( new Point(0,0));
  		this.setDetailDialogDimension(new Dimension(526,367));
        }
	
    /**
     * Writes every stored line, replacing index 1 with the user name field when that is not empty
     * and index 2 with the current geometry, then adds one closing line. Only the four geometry
     * groups are written at index 2, so anything after them on the line that was read is not
     * carried over. If writing throws, prints an error message and returns -1.
     */
    public int writeHeader(BufferedWriter bw){
		try {
			int count = 0;
			Iterator<String> i = headerStrList.iterator();
			while( i.hasNext()){
				String tmpStr = i.next();
				if( count ==1 && !this.userName.isEmpty()){
					tmpStr = this.userName;
				}
				if(count ==2 && this.mainFramePoint != null ){
					tmpStr = makePositionAndDimension();
				}
				bw.write( tmpStr );
				bw.newLine();
				count++;
			}
			bw.write("\u5716");
			bw.newLine();
		} catch (Exception e) {
                        e.printStackTrace();
			System.err.println("ファイル入出力で不正な処理が発生しました．");
			return -1;
		}
		return 0;
	}
		
    public ArrayList<String> getHeaderStrList() {
		return headerStrList;
    }

    public String getUserName() {
        return userName;
    }	
    
    /**
     * With the main frame at (0,0) sized 1030x719 and the dialog at (0,0) sized 526x367, this
     * gives (0,0)[1030,719](0,0)[526,367], the form initPointDimension reads back.
     */
    private String makePositionAndDimension(){
    	String mainPoint = new String("(" + Integer.toString(this.mainFramePoint.x) 
    			                      + ","                                                                         
                                + Integer.toString(this.mainFramePoint.y) + ")" );
    	String mainDimension = new String( "[" + Integer.toString(this.mainFrameDimension.width)  
    			                           + ","
                                                   + Integer.toString(this.mainFrameDimension.height) + "]");
    	String detailPoint = new String( "(" + Integer.toString( this.detailDialogPoint.x)    
    			                         + "," 
                                                 + Integer.toString( this.detailDialogPoint.y) + ")" );
    	String detailDimension = new String("[" + Integer.toString(this.detailDialogDimension.width)   
                                                    + "," 
                                                    + Integer.toString(this.detailDialogDimension.height) + "]");
    	return mainPoint + mainDimension + detailPoint + detailDimension;
    }

	public Point getMainFramePoint() {
		return mainFramePoint;
	}

	public void setMainFramePoint(Point mainFramePoint) {
		this.mainFramePoint = mainFramePoint;
	}

	public Dimension getMainFrameDimension() {
		return mainFrameDimension;
	}

	public void setMainFrameDimension(Dimension mainFrameDimension) {
		this.mainFrameDimension = mainFrameDimension;
	}

	public Point getDetailDialogPoint() {
		return detailDialogPoint;
	}

	public void setDetailDialogPoint(Point detailDialogPoint) {
		this.detailDialogPoint = detailDialogPoint;
	}

	public Dimension getDetailDialogDimension() {
		return detailDialogDimension;
	}

	public void setDetailDialogDimension(Dimension detailDialogDimension) {
		this.detailDialogDimension = detailDialogDimension;
	}

}
