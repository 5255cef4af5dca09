/*
 * Paints its text vertically, reading bottom to top, on a rounded grey background, with offset
 * shifting the text along the label's length.
 */
package mochila.interfaz;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;

public class etiquetaGrafica extends JLabel {

	private static final long serialVersionUID = 1L;
	private int offset = 0;

	public etiquetaGrafica(String _etiqueta, int _offset){
		super(_etiqueta);
		offset = _offset;
	}

	public void paintComponent(Graphics g)
	{
		    Graphics2D g2d = (Graphics2D) g;

		    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		    g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

		    // Texto en vertical: se gira 90 grados en sentido antihorario
		    g2d.rotate(-Math.PI/2);

		    // After the rotation the visible area lies at negative x, so shifting by the height
		    // brings it back; widths and heights therefore swap in the fill below.
		    g2d.translate(-this.getSize().height, 0);

		    Color color_fondo = new Color(0.8f, 0.8f, 0.8f);
	        g2d.setColor(color_fondo);

	        g2d.fillRoundRect(0,0,this.getSize().height,this.getSize().width, 5, 5);


		    Color color_etiqueta = new Color(0.3f, 0.3f, 0.3f);
	        g2d.setColor(color_etiqueta);

		    g2d.drawString(this.getText(), offset, 20);

	}

}
