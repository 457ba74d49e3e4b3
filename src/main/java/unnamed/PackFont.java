/*
 * Draws text with a bitmap font split over four pages, each a strip image resName+j+".png" (or the
 * gray variant) and a data file resName+j+".dat" listing its glyphs and widths. Cumulative widths
 * give each glyph's x in its strip; measuring and drawing upper-case the text, look each character
 * up in the pages in order and use the first match, and a space takes the width of page 0's first
 * glyph. The wrapping methods build Vectors of lines by measuring candidate substrings with
 * stringWidth. format fills {n} placeholders from an argument array.
 */
package unnamed;

import com.jalrorel.sdk.Utils;

import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PackFont {

    private int tracing=0;
    public boolean fDefaultFont = false;
    
	private int fontArrayLength = 0;
    private String[] sFont = new String[4];
    private Image[] pImageFont=new Image[4];
    private int[][] fontLetterOffsetX = new int[4][];
    private byte[][] fontLetterWidth = new byte[4][];
     
    private int fontH;
    
    private static boolean NEED_UPPER_CASE=true;
    public static final String endLine="^"; 
    
    /**
     * A page whose image fails to load is skipped with sFont[j] left null; if only its data fails,
     * sFont[j] holds the glyphs read so far. tracing is overwritten by each page that reads it, so
     * the last readable page sets the spacing for all pages.
     */
    public PackFont(String resName, int nGray) {

        DataInputStream fis;
        byte glyphCount;
        for (int j=0; j<pImageFont.length; j++) {
        try {
        	    String packName = resName+j+".png"; 
                if (nGray!=0) packName = resName+"gray"+j+".png";
                pImageFont[j]=Image.createImage(packName);
                
                StringBuffer sb = new StringBuffer();
           	 
                fis = new DataInputStream(Utils.getResourceAsStream(resName+j+".dat"));
                try {
                glyphCount = fis.readByte();
                tracing = fis.readByte();


                // One extra slot keeps offset[i+1] writable for the last glyph; widths 5 and 7
                // give offsets 0, 5 and 12.
                fontLetterOffsetX[j] = new int[glyphCount+1];
                fontLetterWidth[j] = new byte[glyphCount+1];
                
                for (int i=0; i<glyphCount; i++) {
                    sb.append(fis.readUTF());
                    fontLetterWidth[j][i] = fis.readByte();
                    fontLetterOffsetX[j][i+1] = fontLetterOffsetX[j][i] + fontLetterWidth[j][i];
                }
                fis.close();
                fontArrayLength++;
           }
           catch (Exception er) {
           }
        	sFont[j] = sb.toString();
        }
        catch (Exception e) {
        }
        }
        fontH = pImageFont[0].getHeight();
    } 

    public PackFont(String resName) {
    	this(resName,0);
    }    

    int getHeight() {
        if (fDefaultFont)
            return Font.getDefaultFont().getHeight();
        return fontH;
    }

    /**
     * Adds each glyph's width plus tracing; characters found on no page add nothing. With widths
     * A=5, B=7 and tracing 1, "AB" measures 14.
     */
    int stringWidth(String s) {
        int x=0;
        if (fDefaultFont)
            return Font.getDefaultFont().stringWidth(s);
        if (NEED_UPPER_CASE)
            s = s.toUpperCase();
        for (int i=0;i<s.length();i++) {
        	if (s.charAt(i) == ' ') {
        		x+=fontLetterWidth[0][0]+tracing;
        		continue;
            }
        	for (int j=0;j<sFont.length;j++){
            int n = sFont[j] == null ? -1 : sFont[j].indexOf(s.charAt(i));
            if (n>-1) {
                x+=(fontLetterWidth[j][n]+tracing);
                break;
            }
        	}
        }
        
        return x;
    }
    
    public void drawString(Graphics g, String s, int x, int y, int anchor) {
        int cx = g.getClipX();
        int cy = g.getClipY();
        int cw = g.getClipWidth();
        int ch = g.getClipHeight();
        
        if (fDefaultFont) {
            try {
                g.drawString(s, x, y, anchor);
            } catch (Exception e) {
            }
        }
        else {
            // Anchors are applied by shifting x and y by hand, since glyphs are always drawn from
            // their top-left corner.
            if ((anchor & Graphics.HCENTER)==Graphics.HCENTER)
                x-=stringWidth(s)>>1;
            if ((anchor & Graphics.RIGHT)==Graphics.RIGHT)
                x-=stringWidth(s);

            // BASELINE is treated as the vertical middle, moving up by half the font height.
            if ((anchor & Graphics.BASELINE)==Graphics.BASELINE)
                y-=getHeight()>>1;
            if ((anchor & Graphics.BOTTOM)==Graphics.BOTTOM)
                y-=getHeight();

            // Text lying wholly above the screen or starting at or below ScreenCanvas.height is
            // not drawn.
            if (y+getHeight()<0 || y>=ScreenCanvas.height)
            	 return;
            // Drawing always upper-cases, independent of NEED_UPPER_CASE.
            String str = s.toUpperCase();
            for (int i=0; i<str.length(); i++) {
            	if (str.charAt(i) == ' ') {
            		x+=fontLetterWidth[0][0]+tracing;
            		continue;
                }
                for (int j=0; j<sFont.length; j++) {
                    int idx = sFont[j] == null ? -1 : sFont[j].indexOf(str.charAt(i));
                    if (idx != -1) {
                        // The clip is narrowed to one glyph cell and the whole page image is drawn
                        // shifted left by the glyph's offset, so only that glyph shows; the saved
                        // clip is restored before the next character.
                        g.clipRect(x, y, fontLetterWidth[j][idx], pImageFont[j].getHeight());
                        g.drawImage(pImageFont[j], x-fontLetterOffsetX[j][idx], y, Graphics.LEFT | Graphics.TOP);
                        g.setClip(cx, cy, cw, ch);
                        x+=(fontLetterWidth[j][idx]+tracing);
                        break;
                    }
                }
            }
            g.setClip(cx, cy, cw, ch);
        }
    }
    
   	
    /**
     * Replaces {n} with args[n]: "{0} of {1}" with 3 and 5 gives "3 of 5". An index at or past
     * args.length drops the placeholder, and a '{' that meets another '{' before the next '}' is
     * copied as is.
     */
    public static String format(String source, Object[] args) {
		StringBuffer formatted = new StringBuffer();
		boolean mode = false;
		int n = source.length();
		for (int i = 0; i < n; i++) {
			if (mode) {
				int end = source.indexOf('}', i);
				if (end > -1) {
					try {
						int index = Integer.parseInt(source.substring(i, end));
						if (index < args.length) {
							formatted.append(args[index]);
						}
						i = end;
					} catch (Exception e) {
						// Non-numeric content writes '{' and its first character and the rest is
						// copied normally, so "{ab}" comes back unchanged.
						formatted.append('{').append(source.charAt(i));
					}
				} else {
					// Without a closing brace the '{' is kept together with the character after
					// it.
					formatted.append('{').append(source.charAt(i));
				}
				mode = false;
			} else if (source.charAt(i) == '{') {
				int end = source.indexOf('{', i + 1);
				if (end > -1 && end < source.indexOf('}', i)) {
					formatted.append(source.charAt(i));
				} else {									
					mode = true;
				}
			} else {
				formatted.append(source.charAt(i));
			}
		}
		return formatted.toString();
	}    
    
    /**
     * Wraps s at spaces and '^'; stringFragmentation calls the three-argument version, not this
     * one. Each inner pass extends the candidate from last to the next space or '^'; '^' or the
     * end of s closes the line, and a candidate wider than areaLength ends it at the previous
     * boundary next. The separator at next is skipped by last = next+1.
     */
    public Vector stringFragmentation_(String s, int areaLength) {
        Vector t = new Vector();
        int last = 0;
        int next = -1;
        do {
            boolean br = false;
            int p=0;
            int pp=0;
     
            do {
                p = s.indexOf(" ", next+1);
                if (p==-1) p = s.length();
                
                pp = s.indexOf(endLine, next+1);
                if (pp==-1) pp = s.length();
                
                if (pp<p) p=pp;

                if (stringWidth(s.substring(last, p))>areaLength) {
                    // No boundary is taken on this line yet, so the single word is cut by
                    // characters: next grows to the first end that no longer fits, steps back to
                    // the longest fitting prefix, and br makes the stored line reach that end, so
                    // the following character starts the next line instead of being skipped as a
                    // separator.
                    if (next<last) {
                        next = last+1;
                        while (stringWidth(s.substring(last, next))<=areaLength) next++;
                        if (next>last+1) next--;
                        br = true;
                        next--;
                    }
                    break;
                }
                if (p==s.length() || p==pp) {
                    next=p;
                    break;
                }
                next=p;
            } while (true);
            t.addElement(s.substring(last, br?next+1:next));
            last = next+1;
        } while (next<s.length());
        return t;
    }
    
    public Vector stringFragmentation(String s, int areaLength){
    	return stringFragmentation_(s,areaLength, false);
    }
    
    /**
     * Wraps s into lines no wider than areaLength. '^' forces a break, '`' marks a break point
     * inside a word, and '~' marks a hyphen point that becomes '-' at a line end.
     * With breakByChars set, text is cut only at marks or by characters.
     */
    public Vector stringFragmentation_(String s, int areaLength, boolean breakByChars){

    	Vector t = new Vector();
       
        // Text narrower than areaLength, or with no space to split at while breakByChars is off,
        // comes back as one line if it holds none of ^, ~ or `.
        if (!(stringWidth(s)>=areaLength && (s.indexOf(" ", 0)!=-1 || breakByChars)))
        {
        	 if (s.indexOf('^', 0)==-1 && s.indexOf('~', 0)==-1 && s.indexOf('`', 0)==-1) {
        		 t.addElement(s);
                 return t;
        	 }
        }
        // Each '^'-separated part is wrapped on its own, so '^' always starts a new line.
        String[] parts = Utils.splitString(s, '^');
        for (int part = 0; part < parts.length; part++) {
        s = parts[part];
        // line collected so far
        String ss =""; 
        // true when the last word of the fragment has been taken
        boolean bFind = false;
        int last = 0;
        int width = 0;
        while (!bFind) {
            int p = s.indexOf(' ', last);
            // no splitting on spaces when breakByChars is set
            if (breakByChars) p=-1;
            if (p==-1) {
            	p = s.length(); 
            	bFind = true;                	
            }
            String word = s.substring(last, p);
            int newWidth;
            // A separating space is measured only when the line already has text.
            if (width==0) newWidth = width+stringWidth(word);
            else newWidth = stringWidth(" "+word)+width;
            if (newWidth<=areaLength) {
                // word fits into the current line
                if (width==0) word = ss+word;
                else word = ss+" "+word;
                // A fitting word is stored only when it is the part's last; otherwise it stays in
                // ss and the line keeps growing.
                if (bFind) {
					if (word.endsWith("|")) {
						word = word.substring(0, word.length() - 1) + "-";
					}
					t.addElement(word);
                }
            }
            else {
                // line is full - store it and start a new one
            	if (stringWidth(ss)>0) {
					// A line ending in '|' came from a '~' cut and shows a hyphen instead.
					if (ss.endsWith("|")) {
						ss = ss.substring(0, ss.length() - 1) + "-";
					}                		
                	t.addElement(ss);
            	}
            	int wordWidth = stringWidth(word);
            	// A word wider than areaLength is cut into pieces that fit, preferring the last
            	// '`' mark, then the last '~' mark, and otherwise dropping one character per pass.
            	if (wordWidth>areaLength) {
                    // word itself is too long - cut it at '`' or '~' marks or by chars
                    while (wordWidth>areaLength) 
                    {
                    	String sss = s.substring(last, p); 
                    	// A leading '`' or '~' left by an earlier cut is skipped.
                    	if (sss.startsWith("~") || sss.startsWith("`")) {
                    		last++;
                    		sss = s.substring(last, p);
                    	}
                    	// A '`' cut ends the piece just before the mark; a '~' cut rewrites the
                    	// mark as '|' in s and ends the piece just after it, so the piece ends in
                    	// '|' and later shows '-'. bFind is cleared so the rest of the word is
                    	// handled in later passes.
                    	if (sss.lastIndexOf('`')!=-1){
                    		p = sss.lastIndexOf('`')+last;
                    	} else
                        	if (sss.lastIndexOf('~')!=-1){
                        		int tilde = sss.lastIndexOf('~')+last;
                        		p = tilde+1;
                        		s = s.substring(0, tilde)+"|"+s.substring(p);
                        	}
        	            	else	
        	             	p=p-1;

                    	word = s.substring(last, p);
                    	wordWidth = stringWidth(word);
                    	bFind = false;
                    }
                    // With last = p+1 below, the next pass starts right after the piece: at the
                    // character after '|', or at the '`' mark itself.
                    p--;
            	}
            	newWidth = stringWidth(word);
            	// A cut piece is not stored here but carried as ss, becoming the start of the next
            	// line and stored together with it.
            	if (bFind) {
					if (word.endsWith("|")) {
						word = word.substring(0, word.length() - 1) + "-";
					}
					t.addElement(word);
            	}
            }
            last = p+1;
            ss = word;
            width = newWidth;
        }
        } 
        return t;
    }
}
