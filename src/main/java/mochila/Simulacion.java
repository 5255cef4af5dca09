package mochila;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;

/**
 * Runs the genetic algorithm with each of three evaluation types and averages the best evaluation
 * per generation over repeated runs. It writes one data file per type and a gnuplot script that
 * plots them.
 */
public class Simulacion {

	// Almacen de simulaciones
	int [][] simulaciones;

	// Objeto mochila
	Mochila mochila_simulacion;

	public Simulacion ( Properties _parametros, Properties _objetos, int _capacidad, int _generaciones, int _simulaciones ){
		
		// Generar objeto mochila
		mochila_simulacion=new Mochila(_parametros, _capacidad);
		mochila_simulacion.generaObjetosParametros(_objetos);

		// Reservar espacio en memoria para almacenar datos
		simulaciones = new int[_simulaciones][_generaciones];

		// Nombre de ficheros de salida
		String [] nombres_ficheros=new String[4];

		// Cadena algoritmo presente
		String algoritmo="";

		// Probar todas las evaluaciones
		for (int z=0; z<3 ; z++)
		{
			// Establecer flag de evaluacion
			if (z==0)
			{
				mochila_simulacion.AlgoritmoGenetico.setTipoEvaluacion(AG.TipoEvaluacionCorrectora);
				algoritmo="[1/3] Correctora";
			}
			else if (z==1)
			{
				mochila_simulacion.AlgoritmoGenetico.setTipoEvaluacion(AG.TipoEvaluacionDecodificadora);
				algoritmo="[2/3] Decodificadora";
			}
			else if (z==2)
			{
				mochila_simulacion.AlgoritmoGenetico.setTipoEvaluacion(AG.TipoEvaluacionPenalizacionRestricciones);
				algoritmo="[3/3] Penalizadora";
			}

			// Resetear GA
			mochila_simulacion.resetGA();

			// Todas las simulaciones
			for (int sim=0; sim<_simulaciones ; sim++)
			{
				// Todas las generaciones
				for (int i=0; i<_generaciones ; i++){

					// Avanzar una generacion en el GA
					mochila_simulacion.siguienteGeneracion();

					// Anotar mejor evaluacion de la poblacion
					simulaciones[sim][i]=mochila_simulacion.AlgoritmoGenetico.getMejorEvaluacion();
					
					// Mostrar progreso
					System.out.print ("\r"+algoritmo + ". Simulacion [" + sim + "/" + _simulaciones +"] Generacion [" + i + "/" + _generaciones +"]");
				}

				// Resetear GA
				mochila_simulacion.resetGA();
				// A carriage return followed by spaces blanks the progress line. The reset just
				// above gives each run a fresh start.
				System.out.print( "\r                                                                   " );
			}

			// Calcular media
			double media=0.0;
			
			// Crear fichero de salida
			String nombre_fichero = "O"+ mochila_simulacion.numero_objetos;
			// Example: 20 items, capacity 1500 and 500 generations give the base O20_C1500_G500
			// and the data file O20_C1500_G500_correctora.txt.
			nombre_fichero += "_C"+ mochila_simulacion.getCapacidad();
			nombre_fichero += "_G"+ _generaciones;
			if( mochila_simulacion.AlgoritmoGenetico.getTipoEvaluacion() == AG.TipoEvaluacionCorrectora  ){
				// Only this branch fills the base name the gnuplot script uses, so the correctora
				// pass must run first.
				nombres_ficheros[0]=nombre_fichero;
				nombre_fichero += "_correctora.txt";
				nombres_ficheros[1]=nombre_fichero;	
			}
			else if( mochila_simulacion.AlgoritmoGenetico.getTipoEvaluacion() == AG.TipoEvaluacionDecodificadora  ){
				nombre_fichero += "_decodificadora.txt";	
				nombres_ficheros[2]=nombre_fichero;
			}
			else if( mochila_simulacion.AlgoritmoGenetico.getTipoEvaluacion() == AG.TipoEvaluacionPenalizacionRestricciones  ){
				nombre_fichero += "_penalizadora.txt";
				nombres_ficheros[3]=nombre_fichero;
			}

		    // Crear fichero de salida
		    BufferedWriter out = null;
		    try {
		        // Failure to open a data file ends the program with status 1.
		        FileWriter fstream = new FileWriter(nombre_fichero);
		        out = new BufferedWriter(fstream);
		    }
		    catch (Exception e){
			   out = null;
			   System.out.println(e);
	   		   System.exit(1);
			}

		    // Guardar datos simulado en fichero de salida
		    for (int i=0; i<_generaciones ; i++){

		    	// Calcular media
				for (int sim=0; sim<_simulaciones ; sim++)
				{
					// Mean over runs of the best evaluation at generation i. Bests of 10, 20 and
					// 30 write 20.0, one line per generation.
					media+= simulaciones[sim][i];
				}
				media/=_simulaciones;

				// Anotar media actual en el fichero de salida
				try{
					if (out != null) {
						out.write(String.valueOf(media) + "\n");
					}
				}
				catch (Exception e){
					// A failed write is printed, and the remaining lines are still attempted.
					System.out.println(e);
				}
				
				// Reiniciar contador
				media=0.0;
			}

		    // Cerrar fichero de salida
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		} // end_for Todas las evaluaciones

		// Ends the progress line left by the carriage returns.
		System.out.println("");

		// Generar fichero de comandos
   		BufferedWriter out = null;
   		try {
   			// The script is named from the base name plus .gnuplot, and each plot goes to an .eps
   			// file named from the same base.
   			FileWriter fstream = new FileWriter(nombres_ficheros[0]+".gnuplot");
   			out = new BufferedWriter(fstream);
   			System.out.println("Generando "+nombres_ficheros[0]+".gnuplot");
   		}
   		catch (Exception e){
   			out = null;
   			System.out.println(e);
   			System.exit(1);
   		}
   		try{

	   		// Etiquetas
			out.write("set xlabel 'Generaciones'\n");
			out.write("set ylabel 'Media del mejor grado de adaptacion'\n");
			out.write("set zlabel\n");

			// Resultado en EPS y parametros de salida
			out.write("set output '"+nombres_ficheros[0]+".eps'\n");
			out.write("set terminal postscript landscape enhanced color dashed \"Helvetica\" 14\n");

			out.write("set size 1,1\n");

			// Titulo del grafico
			out.write("set title 'Capacidad: "+ mochila_simulacion.getCapacidad()
					  + ",  Objetos: "+ mochila_simulacion.numero_objetos
					  + ", Generaciones: "+ _generaciones + ". Escala Lineal.'\n");

			// Titulo de clave
			out.write("set key right bottom Right noreverse samplen 4 spacing 1.25 title  'Funciones de Evaluacion' box\n");

			// Opciones de escala
			out.write("set xtics border mirror norotate\n");
			out.write("set ytics border mirror norotate\n");
			out.write("set noztics\n");
			out.write("set nox2tics\n");
			out.write("set noy2tics\n");

			// Escala logaritmica
			out.write("set nologscale xyz\n"); 
			out.write("set nologscale x2\n");
			out.write("set nologscale y2\n");

			// Tamaño de las barras
			out.write("set bar\n");
			out.write("set boxwidth\n");

			// Cambiar vision 3D
			out.write("set view 60, 30, 1, 1\n");
			out.write("set ticslevel 0.5\n");       
			out.write("set nohidden3d\n");
			out.write("set isosamples 10, 10\n");

			// The sampling step 2*_generaciones/100 uses integer division: 500 generations give
			// 10, and fewer than 50 would give 0, which gnuplot rejects, so the step is at least 1.
			int paso = Math.max( 1, 2 * _generaciones / 100 );

			// Funcion plot
			out.write( "plot "
					+ "'" + nombres_ficheros[1] + "'" +" smooth bezier title \"Correctora\" with linespoints, "
					+ "'" + nombres_ficheros[2] + "' every :" + Integer.toString( paso ) +  " smooth bezier title \"Decodificadora\" with linespoints, "
					+ "'" + nombres_ficheros[3] + "' every :" + Integer.toString( paso ) +  " smooth bezier title \"Penalizadora\" with linespoints\n"	);

			
			// Grafico solo con correctora y decodificadora
			out.write("set output '"+nombres_ficheros[0]+"_2.eps'\n");
			out.write( "plot "
					+ "'" + nombres_ficheros[1] + "' every :" + Integer.toString( paso ) +  " smooth bezier title \"Correctora\" with linespoints, "
					+ "'" + nombres_ficheros[2] + "' every :" + Integer.toString( paso ) +  " smooth bezier title \"Decodificadora\" with linespoints\n"	);

			
			
			
			// Proyeccion logaritmica en 'x'
			out.write("set title 'Capacidad: "+ mochila_simulacion.getCapacidad()
					  + ",  Objetos: "+ mochila_simulacion.numero_objetos 
					  + ", Generaciones: "+ _generaciones + ". Escala Logaritmica.'\n");
			out.write("set output '"+nombres_ficheros[0]+"_log.eps'\n");
			// Log scale on x stays set for the following plot as well; the linear plots above are
			// written before it.
			out.write("set logscale x 10\n");
			out.write( "plot "
					+ "'" + nombres_ficheros[1] + "' title \"Correctora\" with linespoints, "
					+ "'" + nombres_ficheros[2] + "' title \"Decodificadora\" with linespoints, "
					+ "'" + nombres_ficheros[3] + "' title \"Penalizadora\" with linespoints\n"	);

			out.write("set output '"+nombres_ficheros[0]+"_2_log.eps'\n");
			out.write("set logscale x 10\n");
			out.write( "plot "
					+ "'" + nombres_ficheros[1] + "' title \"Correctora\" with linespoints, "
					+ "'" + nombres_ficheros[2] + "' title \"Decodificadora\" with linespoints\n"	);

			// Cerrar fichero de comandos gnuplot
			out.close();

		}
		catch (Exception e){}
	}
}
