/*
 * Draws word-wrapped, aligned, coloured text at positions in 640×480 design units. Positions are
 * converted to screen pixels with FrameSprite's static sizes, so screenWidth and screenHeight must
 * be set and nonzero before any measuring. drawParagraph splits the text on spaces, packs words
 * into rows by their measured width and cuts any word wider than the box into pieces. It then
 * draws each row through drawText, one character at a time, and returns the y below the last row.
 */
package com.dalrelia.gravityguy;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextRenderer {
   
    static {
        String[] emoticons = {
            ":)",
            ";)",
            ":(",
            ">:O",
            ":D",
            ":'(",
            ":O",
            ":p",
            "B-)",
            ":x",
            ":s",
            ":$",
            ":*",
            ":/",
            "<3",
            "(y)",
            "(n)",
            ":&",
            ":>",
            "=D",
            "<3<3",
            ";;)",
            "=))",
            "/:)",
            "#:-s",
            ":|",
            "({})",
            ">:/",
            "</3",
            "O:)",
            "nerd",
            "(=|",
            "=-?",
            "8-|",
            "<=-P",
            ">=)",
            "=)]",
            "=-c",
            "X_X",
            "(*)",
            "\\=D/",
            "*..*"
        };
    }

    /**
     * Returns the design-unit x just past the last character.
     */
    private int drawText(Graphics g, Font font, String txt, int x, int y, int colorType) {
        g.setFont(font);
        if(colorType==0) g.setColor(255, 255, 255);	// white
        else if(colorType==1) g.setColor(255, 255, 0);	// yellow
        else if(colorType==3) g.setColor(255, 0, 0);	// red
        
        else if(colorType==2) g.setColor(0, 255, 0);	// green
        else g.setColor(0, 100, 255);					// blue

        // print text symbol by symbol
        for (int i = 0; i < txt.length(); i++) { 
                char sign = txt.charAt(i);
				// Anchor 20 is Graphics.TOP | Graphics.LEFT, so x and y give the glyph's top-left
				// corner.
				g.drawString(sign + "", x*FrameSprite.screenWidth/FrameSprite.designWidth, y*FrameSprite.screenHeight/FrameSprite.designHeight, 20);	         
				// Each advance is truncated separately: a 7-pixel glyph at screenWidth 480 moves x by 9
				// units, not 9.33.
				x += font.stringWidth(sign + "") * FrameSprite.designWidth/FrameSprite.screenWidth;

        }
        
        return x;
    }
   
    private int measureText(Font font, String str) {
    int width = 0;
     for (int i = 0; i < str.length(); i++) { 
       
                char sign = str.charAt(i);
               
				// Uses the same truncated per-character sum that drawText advances by, so a
				// measured row matches its drawn width.
				width += font.stringWidth(sign + "") * FrameSprite.designWidth/FrameSprite.screenWidth;
				
				
            }
       
   
        return width;
    }
    
    
    
    /**
     * Splits on every occurrence of separator. A separator at the start or two in a row give an
     * empty element, one at the end gives none, and an empty string gives an empty array. For
     * example, "a  b" on " " gives "a", "", "b".
     */
    private static String[] split(String original, String separator) {
        Vector nodes = new Vector();
        int end = 0;
        int length = original.length();
        int separatorLength = separator.length();
       
        for(int i = 0; i< length; i++) { 
            String word = original.substring(i, i+separatorLength);

            if(word.equals(separator)) {	
                
                if(i == end) {	// the separator is at the very beginning of the text 
                    nodes.addElement("");
                } else if (i > end){
                    nodes.addElement( original.substring(end, i) );
                }
                end = i + separatorLength;
                i = i + separatorLength -1;	// +1 comes from the the i++;
            }
        }
        
        if(end < length) nodes.addElement( original.substring(end, length) );


        String[] result = new String[nodes.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = (String)nodes.elementAt(i);
        }
        return result;
    }
    
    public final int drawTextBox(Graphics g, Font font, String text, int x, int y, int width, int align) {	
        // Ignores its x, y, width and align and always draws at x 20, y 150, width 300, centred,
        // in colour type 3.
        return drawParagraph(g, font, text, 20, 150, 300,(byte)1,3) ;
    }
        
        
    public final int drawParagraph(Graphics g, Font font, String txt, int x, int y, int width, byte align, int colorType) {
    
            g.setFont(font);
        Vector paragraph = new Vector();
        String[] words = split(txt, " ");
        
        for (int k = 0; k < words.length; k++) {
            String row = "";
            int wordLength;
       
            // Words are measured with their leading space. Example at width 300: "a" at 120 and "
            // b" at 130 make 250. " c" at 100 would reach 350, so k-- and break, and the outer k++
            // returns to c for the next row.
            for (int rowLength = 0; rowLength <= width && k <= words.length - 1; rowLength += wordLength, k++) {
                String str = words[k];
                if (row.length() > 0) { 
                    str = " " + str;
                }
                wordLength = measureText(font, str);
                
                // A word wider than the box on an empty row is cut into pieces. i grows while the
                // first i+2 characters measure under width, and the first i+1 characters become a
                // row of their own. The last piece becomes this row.
                if ( wordLength > width && row.length() == 0) { // word is longer than width
                    while (true) {
                        int i = 1;
                        while (i + 1 < str.length() && measureText(font, str.substring(0, i + 2)) < width) {
                            i++;
                        }
                        if (i + 1 >= str.length()) {
                            row = str;
                            break;
                        }
                        paragraph.addElement(str.substring(0, i + 1));
                        str = str.substring(i + 1);
                    }
                    // This break leaves k on the cut word, so the outer k++ moves on to the next
                    // word.
                    break;
                }
                
                if (rowLength + wordLength > width) {
                    k--;
                    break;
                } else {
                    
                    if(row.length() > 0) row += " ";
                       
                    row += words[k];
                }
            }
        
            paragraph.addElement(row);
        }
        
        
        for (int i = 0; i < paragraph.size(); i++) {
            int alignOffset = 5;	// some space from the left border
            int rowLength = measureText(font, (String) paragraph.elementAt(i));
       
            // Left alignment keeps a 5-unit margin. Align 1 centres, so a 200-wide row in width
            // 300 starts at x + 50. Align 2 right-aligns with 5 units to spare.
            if (align == 1) {
                alignOffset = (width - rowLength) / 2;
            }
            
            int alignX = 0;
            
            if (align == 2) {
                alignX = x + width - (rowLength + 5);
            } else {
                alignX = x + alignOffset;
            }
            
            drawText(g, font, (String) paragraph.elementAt(i), alignX, y, colorType);
            y += font.getHeight() + (font.getBaselinePosition()<<1);
        }
        return y;
    }
}
