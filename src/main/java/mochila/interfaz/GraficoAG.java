/*
 * Draws a column chart of one value per generation on a Swing panel. actualizaGrafico widens the
 * running maximum and minimum, stores the value only for a generation newer than the last stored
 * one, and repaints. paintComponent scales that history to the panel size, and borraGrafico resets
 * it all for a new run.
 */
package mochila.interfaz;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.Random;
import java.util.Vector;

import javax.swing.JPanel;

public class GraficoAG extends JPanel {

	Vector<Integer> historico_mejor;
	public static Random aleatorio = new Random();
	int w, h;

	int mejor_solucion = -999999;
	int peor_solucion = 999999;

	int generacion_actual = 0;

	private static final long serialVersionUID = 1L;

	public int getMejorSolucion(){return mejor_solucion;}
	public int getPeorSolucion(){return peor_solucion;}

	public GraficoAG()
	{
		historico_mejor = new Vector<Integer>();
	}

	public void actualizaGrafico(int solucion, int media, int peor, int generacion){
		mejor_solucion = solucion > mejor_solucion ? solucion : mejor_solucion;
		peor_solucion = solucion < peor_solucion ? solucion : peor_solucion;

		// Extremes are updated before this check, so a repeated or older generation still widens
		// the vertical range without adding a column.
		if(generacion <= generacion_actual)
			return;

		generacion_actual = generacion;
		historico_mejor.add(solucion);
		repaint();

	}

	public void actualizaGrafico(int solucion, int generacion){
		mejor_solucion = solucion > mejor_solucion ? solucion : mejor_solucion;
		peor_solucion = solucion < peor_solucion ? solucion : peor_solucion;

		if(generacion <= generacion_actual)
			return;

		generacion_actual = generacion;
		historico_mejor.add(solucion);
		repaint();
	}

	public void borraGrafico(){
		mejor_solucion = -999999;
		peor_solucion = 999999;
		historico_mejor = new Vector<Integer>();
		generacion_actual = 0;
		repaint();
	}

	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		w = getSize().width;
		h = getSize().height;

		Graphics2D g2 = (Graphics2D) g;

		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

		setBackground(getParent().getBackground());

		Color color_fondo = new Color(0.8f, 0.8f, 0.8f);
        g2.setColor(color_fondo);

        g2.fillRoundRect(0,0,w,h,10,10);

		g2.setColor(Color.GRAY);

        float escala_horizontal, escala_vertical;


       try
		{
        	escala_horizontal = (float)(w - 20) / (float)historico_mejor.size();
		}
		catch(Exception e)
		{
			escala_horizontal = 1;
		}

        // Capped at 1 so a short history is drawn one pixel per entry; with width 220 and 400
        // entries the scale stays 0.5.
        escala_horizontal = (escala_horizontal > 1)?1:escala_horizontal;

        try
		{
			escala_vertical = (float)h / (float)(mejor_solucion - peor_solucion);
		}
		catch(Exception e)
		{
			escala_vertical = 1;
		}

        // Skips entries when they would crowd: scale 0.5 gives step 2, so every second value is
        // drawn and each lands on its own pixel at x = (i + 10) * 0.5.
        int step_dibujo = (int)(1 / escala_horizontal);

        step_dibujo = (step_dibujo < 1)?1:step_dibujo;

        int coordenada_x = 0;
        int coordenada_y = 0;

        for(int i = 0; i < historico_mejor.size(); i += step_dibujo)
        {
        	Color color_1 = new Color(0, 0, 0.3f);
        	g2.setColor(color_1);

        	coordenada_x = (int)((i + 10) * escala_horizontal);
        	// Heights are measured from the minimum: with h 100, range 10..50 and value 30, y is
        	// 100 - 2.5 * 20 = 50, giving a column 50 pixels tall.
        	coordenada_y = h - (int)(escala_vertical * (historico_mejor.elementAt(i) - peor_solucion));
        	g2.draw3DRect(coordenada_x, coordenada_y, 1, h - coordenada_y, true);

        }

	}

}
