/*
 * JUnit check of the Postgresql helper: the one test opens a connection, reads single field values
 * with two selects, runs one update and prints each result before closing the connection.
 */
package myTest;

import lym.jmeter.util.Postgresql;

import org.junit.Test;

public class TestPostgresql {
	
	@Test
	public void test001(){
		Postgresql postgresql = new Postgresql("dev", "PASSWORD_PLACEHOLDER", "devflight", "192.168.161.81:5437");
		try {
			String sql = String.format("select id, time_limit from tops_order.flight_order_item where id = '%s' ","1608221313201121");
			sql = "select state from tops_general_order.gathering_record where id='GATR20141009163348751829'";
			String s = postgresql.getOneFieldValue(sql);
			System.out.println("获取的值："+s);
			
			sql = "SELECT crs_pnr FROM tops_order_intl.flight_order_item where id in('1703221028502849')";
			s = postgresql.getOneFieldValue(sql);
			System.out.println("获取的值："+s);
			
			sql = "update tops_order_intl.flight_order_item set state='waiting_for_review' where id='1703211727042673';";
			int num = postgresql.update(sql);
			System.out.println("是否更新成功："+num);
			
			System.out.println("测试完。");
			postgresql.closeConnection();
		} catch (Exception ee) {
			 // Exceptions are caught and only their message is printed, so JUnit records the test
			 // as passed even when a query fails.
			 System.out.print(ee.getMessage());
		}
	}
	
}
