package mochila.interfaz;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.Vector;

import javax.swing.JPanel;

import mochila.Objeto;

/**
 * Draws every item as a bar whose width is its weight; chosen items are full height and the others
 * half height.
 */
public class GraficoObjetos extends JPanel {

	Vector<Objeto> vector_objetos;
	int[] vector_objetos_aux;
	int w, h;
	String mejor_individuo = "";

	int peso_total = 0;
	int valor_total = 0;
	double mayor_valor = -99999;
	double menor_valor = 99999;

	float escala_horizontal = 0;
	int modo = 0;

	private static final long serialVersionUID = 1L;

	/**
	 * Scale from the last paint; it is 0 until the panel has been painted once.
	 */
	public float getEscalaHorizontal(){
		return escala_horizontal;
	}

	public GraficoObjetos()
	{
		vector_objetos = new Vector<Objeto>();
	}

	public void actualizaGrafico(Vector<Objeto> _vector_objetos, String _mejor_individuo, int[] _vector_objetos_aux, int modo)
	{
		vector_objetos_aux = _vector_objetos_aux;
		vector_objetos = _vector_objetos;
		mejor_individuo = _mejor_individuo;
		this.modo = modo;
		repaint();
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

		try
		{
			// Leaves one pixel for each gap between n bars. Example: width 410, 10 items and total
			// weight 200 give (410 - 9) / 200, about 2.0 px per weight unit. A float division by
			// zero does not throw, so a zero total is sent to the fallback scale of 1 here.
			if(peso_total == 0) throw new ArithmeticException();
			escala_horizontal = (float)(w - vector_objetos.size() + 1) / (float)peso_total;
		}
		catch(Exception e)
		{
			escala_horizontal = 1;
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

        // Must run after w is read from the current size, because the scale depends on it.
        actualiza_peso_valor_total();

		Graphics2D g2 = (Graphics2D) g;

		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

		setBackground(getParent().getBackground());

        g2.setColor(Color.GRAY);

        int coordenada_x = 0;
        int ancho_barra = 0;
        float ancho_barra_real = 0;
        float deriva_redondeo = 0;

		for(int i = 0; i < mejor_individuo.length(); i++)
		{

		    double valor_objeto_actual = (double)vector_objetos.get(i).getValor() / (double)vector_objetos.get(i).getPeso();
		    float color_objeto_actual = 0;

		    // Outside mode 1 the shade comes from the item's position in vector_objetos_aux, so
		    // the first listed item gets 1 and the last 1/n; mode 1 uses the normalised
		    // value/weight ratio, and gives 1 when all ratios are equal.
		    if(modo != 1)
		    {
		    	// Buscamos en que posicion esta relativamente ordenado
		    	int posicion_relativa = -1;

		    	for(int z = 0; z < vector_objetos_aux.length; z++)
		    		if(vector_objetos_aux[z] == i)
		    		{
		    			posicion_relativa = z;
		    			break;
		    		}

		    	color_objeto_actual = (float)(vector_objetos_aux.length - posicion_relativa) / (float)vector_objetos_aux.length;
		    }
		    else
		    {
		    	color_objeto_actual = mayor_valor > menor_valor ? (float) ((valor_objeto_actual - menor_valor) / (mayor_valor - menor_valor)) : 1;
		    }

		    Color color_1 = new Color(0.5f - color_objeto_actual/2, (float)(1-color_objeto_actual/1.5), 0.5f - color_objeto_actual/2);

			g2.setColor(color_1);

			int altura_barra = 100;

			if(mejor_individuo.charAt(i) == '0')
				altura_barra = 50;

			ancho_barra_real = vector_objetos.get(i).getPeso() * escala_horizontal;

			ancho_barra = (int)(vector_objetos.get(i).getPeso() * escala_horizontal);

			// Se acumula el error de redondeo para repartirlo entre las barras
			deriva_redondeo += ancho_barra_real - ancho_barra;

			int offset = (int) deriva_redondeo;

			// Zero-width bars are widened to one pixel and the drift is debited, so later bars
			// give the pixel back.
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

			// All bars share a bottom edge at y 100.
			g2.fill3DRect(coordenada_x, 100 - altura_barra, ancho_barra, altura_barra, true);

			// The extra pixel is the gap reserved in the scale.
			coordenada_x += ancho_barra + 1;

		}

	}



}
