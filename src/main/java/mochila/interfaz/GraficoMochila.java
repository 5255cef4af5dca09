/*
 * Draws the items chosen by one solution string as adjacent bars inside a knapsack outline sized
 * to its capacity. actualizaGrafico keeps the references it is given and repaints. paintComponent
 * recomputes totals and value/weight extremes, checks whether the selection exceeds capacity, then
 * draws each selected item with a width proportional to its weight, green-toned while it fits and
 * red-toned once it does not. The weight drawn is left in espacio_ocupado for getEspacioOcupado.
 */
package mochila.interfaz;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Vector;

import javax.swing.JPanel;

import mochila.Objeto;

public class GraficoMochila extends JPanel {

	Vector<Objeto> vector_objetos;
	int[] vector_objetos_aux;

	int w, h, capacidad = 0;
	String mejor_individuo = "";

	int peso_total = 0;
	int valor_total = 0;
	double mayor_valor = -99999;
	double menor_valor = 99999;

	int espacio_ocupado = 0;

	float escala_horizontal = 0;
	int modo = 0;

	private static final long serialVersionUID = 1L;

	public GraficoMochila()
	{
		vector_objetos = new Vector<Objeto>();
	}

	/**
	 * Position i of the string refers to item i of _vector_objetos. When _vector_objetos_aux is
	 * given it must hold an item index for every position, since paintComponent reads entry i for
	 * each character.
	 */
	public void actualizaGrafico(Vector<Objeto> _vector_objetos, String _mejor_individuo, int _capacidad, float _escala_horizontal, int[] _vector_objetos_aux, int modo)
	{
		vector_objetos_aux = _vector_objetos_aux;

		vector_objetos = _vector_objetos;
		mejor_individuo = _mejor_individuo;
		capacidad = _capacidad;
		escala_horizontal = _escala_horizontal;
		this.modo = modo;
		repaint();
	}

	public int getPesoTotal(){
		return peso_total;
	}

	public int getEspacioOcupado(){
		return espacio_ocupado;
	}

	private void actualiza_peso_valor_total(){
		peso_total = 0;
		valor_total = 0;
		mayor_valor = -99999;
		menor_valor = 99999;

		for(int i = 0; i < vector_objetos.size(); i++)
		{
			peso_total += vector_objetos.get(i).getPeso();
			valor_total += vector_objetos.get(i).getValor();

			double valor_actual = (double)vector_objetos.get(i).getValor() / (double)vector_objetos.get(i).getPeso();

			if(valor_actual > mayor_valor)
				mayor_valor = valor_actual;

			if(valor_actual < menor_valor)
				menor_valor = valor_actual;
		}


	}

	public void borraGrafico(){
		repaint();
	}

	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);

		w = this.getSize().width;
		h = this.getSize().height;

        actualiza_peso_valor_total();

		Graphics2D g2 = (Graphics2D) g;

		setBackground(getParent().getBackground());

        g2.setColor(Color.GRAY);

        int coordenada_x = 5;
        int peso_total_actual = 0;
        int ancho_barra = 0;
        boolean flag_peso_sobrepasado = false;

        for(int i = 0; i < mejor_individuo.length(); i++)
        {
        	if(mejor_individuo.charAt(i) != '0')
				peso_total_actual += vector_objetos.get(i).getPeso();
		}

		// Decided on the whole selection first, so when it overflows every bar is red-toned, not
		// just those past the capacity.
		if(peso_total_actual > capacidad)
			flag_peso_sobrepasado = true;

        peso_total_actual = 0;
        float ancho_barra_real = 0;
        float deriva_redondeo = 0;
        int indice_auxiliar = 0;

		for(int i = 0; i < mejor_individuo.length(); i++)
		{
			if(vector_objetos_aux != null && modo == 0)
				indice_auxiliar = vector_objetos_aux[i];
			else if(vector_objetos_aux != null && modo == 1)
				indice_auxiliar = vector_objetos_aux[i];
			else
				indice_auxiliar = i;

			if(mejor_individuo.charAt(indice_auxiliar) == '0')
				continue;

		    double valor_objeto_actual = (double)vector_objetos.get(indice_auxiliar).getValor() / (double)vector_objetos.get(indice_auxiliar).getPeso();
		    float color_objeto_actual = 0;

		    // Mode 1 shades by value/weight ratio normalised to 0..1, or 1 when all ratios are equal.
		    // Other modes shade by draw position, the first 1 and the last 1/n, and need
		    // vector_objetos_aux non-null. Colour components stay valid only while the shade is
		    // within 0..1.
		    if(modo == 1)
		    	color_objeto_actual = mayor_valor > menor_valor ? (float) ((valor_objeto_actual - menor_valor) / (mayor_valor - menor_valor)) : 1;
		    else
		    	color_objeto_actual = (float)(vector_objetos_aux.length - i) / (float)vector_objetos_aux.length;

		    // color_1 (fits) keeps green brightest and color_2 (overflows) keeps red brightest;
		    // shade 1 gives 0.33 for that channel with the others 0, and shade 0 gives 1 with the
		    // others 0.5.
		    Color color_1 = new Color(0.5f - color_objeto_actual/2, (float)(1-color_objeto_actual/1.5), 0.5f - color_objeto_actual/2);
		    Color color_2 = new Color((float)(1-color_objeto_actual/1.5), 0.5f - color_objeto_actual/2, 0.5f - color_objeto_actual/2);

	    	peso_total_actual += vector_objetos.get(indice_auxiliar).getPeso();

			if(peso_total_actual <= capacidad && !flag_peso_sobrepasado)
				g2.setColor(color_1);
			else
				g2.setColor(color_2);

			int altura_barra = 100;

			ancho_barra_real = vector_objetos.get(indice_auxiliar).getPeso() * escala_horizontal;
			ancho_barra = (int)(vector_objetos.get(indice_auxiliar).getPeso() * escala_horizontal);

			// Se acumula el error de redondeo para repartirlo entre las barras
			deriva_redondeo += ancho_barra_real - ancho_barra;

			// Whole pixels of accumulated rounding error go to this bar: scale 1.5 and two
			// weight-3 items give 4.5 each, drawn as 4 then 5, totalling 9 = 6 * 1.5.
			int offset = (int) deriva_redondeo;

			// A bar that rounds to zero still gets one pixel, and that pixel is charged to the
			// drift so later bars shrink to pay it back.
			if(ancho_barra == 0 && offset < 1)
			{
				ancho_barra = 1;
				offset = 1;
				deriva_redondeo -= 1;
			}
			else
			{
				ancho_barra += offset;
				deriva_redondeo -= offset;
			}

			g2.fillRect(coordenada_x, 105 - altura_barra, ancho_barra, altura_barra);

			coordenada_x += ancho_barra;

		}

        // Only selected items were summed, so this is the chosen weight, and resto goes negative
        // when it exceeds capacity.
        espacio_ocupado = peso_total_actual;
		int resto = capacidad - peso_total_actual;

        Color color_mochila = new Color(0.8f, 0.5f, 0.5f);
        g2.setColor(color_mochila);

        // Top and bottom edges reach past the last bar by the unused capacity at the same scale,
        // framing the 100-pixel bars drawn from y 5 to 105.
        g2.drawLine(0, 0, coordenada_x + (int)(resto * escala_horizontal), 0);
        g2.drawLine(0, 110, coordenada_x + (int)(resto * escala_horizontal), 110);
        g2.drawLine(0, 0, 0, 110);

        coordenada_x = (int)(coordenada_x +  (resto * escala_horizontal + 100));

	}



}
