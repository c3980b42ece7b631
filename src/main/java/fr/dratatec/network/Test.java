/*
 * Times a median joining run on 300 random nodes of 128 binary loci, printing a timestamp after
 * generation, after cleaning and after the run.
 */
package fr.dratatec.network;

import fr.dratatec.network.algorithm.MedianJoiningNetwork;
import fr.dratatec.network.dataManagement.dataCleaner;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class Test {
	public static void main(String[] args) {
		System.out.println(new Date());
		ArrayList<Node> nodes = new ArrayList<Node>();
		for(int i = 0; i < 300;i++){
			ArrayList<Integer> sequence = new ArrayList<Integer>();
			for(int j = 0; j < 128; j++){
				Random rand = new Random();
	
				sequence.add(rand.nextInt(2));
			}
			nodes.add(new Node(i+"",sequence,null));
		}
		System.out.println(new Date());
		try {
			// If cleaning throws, the exception is printed and the run goes on with the uncleaned
			// list.
			nodes = dataCleaner.deleteUnvariantLocus(nodes);
		} catch (Exception e) {
			System.out.println(e);
			e.printStackTrace();
		}
		System.out.println(new Date());
		
		
		MedianJoiningNetwork calcul = new MedianJoiningNetwork(nodes);
		// With epsilon 0, only median vectors whose lambda equals the lowest lambda are added.
		calcul.setEpsilon(0);
		calcul.run();
		System.out.println(new Date());
	}
	
	

	
}
